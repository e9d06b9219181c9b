/*
 * Gathers the visual settings of a checklist view into one mutable holder. The constructor loads
 * resource defaults first. It then builds four sub-settings objects fed by StyleSupplier
 * instances, each made from this object and a distinct byte. Only after that do XML attributes
 * read through ChecklistAttrs.ATTRS override the plain fields. buildStyle resolves each
 * sub-settings object into a parameter group, using supplier values wherever an override is null,
 * and bundles six groups into an AdapterConfig. buildItemStyle wraps that config with layout
 * fields in a ChecklistStyleHolder.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.jalbevio.bergnotes.R;

import np.NPFog;

public final class ChecklistItemStyle {
  public int textColor;
  public final IconStyleSettings iconSettings;
  /**
   * Null means no tint was configured, and buildStyle then uses textColor in its place.
   */
  public Integer tintColor = null;
  public float textSize;
  public final ChecklistItemSettings textSettings;

  public String text;
  public float disabledAlpha = 0.4f;
  public float pressedAlpha = 0.5f;
  public boolean showDivider = true;
  public Typeface typeface = null;
  public boolean underlined = false;
  public int checkboxColor;
  public final ChipStyleConfig contentSettings;
  public final Drawable dragIcon;
  public float iconAlpha = 0.5f;
  public final CheckboxStyleSettings checkboxSettings;
  public final Drawable closeIcon;
  public float closeAlpha = 0.9f;
  public final Drawable addIcon;
  public float addAlpha = 0.7f;
  /**
   * Stays null unless the attribute at index 3 is a nonzero color.
   */
  public Integer iconTint = null;
  public float rippleAlpha = 0.4f;
  /**
   * An EnumHelper code. The value 3 makes buildItemStyle report the row as hidden.
   */
  public int checkedState = 1;
  public AnchorPosition alignment = AnchorPosition.DEFAULT;
  /**
   * Set only from a nonzero color at attribute index 5, otherwise null.
   */
  public Integer backgroundTint = null;
  /**
   * Leading and trailing anchors are EnumHelper codes, replaced from attribute indices 0 and 1.
   */
  public int leadingAnchor = 1;
  public int trailingAnchor = 1;
  /**
   * These nullable paddings stay null until a nonzero dimension attribute supplies them.
   * topBottomPadding instead keeps its resource default.
   */
  public Float startPadding = null;
  public Float endPadding = null;
  public float topBottomPadding;
  public Float middlePadding = null;
  public boolean editable = true;

  public ChecklistItemStyle(Context context, AttributeSet attrs) {
    textColor = context.getColor(NPFog.d(2142890090));
    textSize = context.getResources().getDimension(R.dimen.mc_item_checklist_text_size);
    text = context.getString(NPFog.d(2142038984));
    checkboxColor = context.getColor(NPFog.d(2142890088));
    Drawable dragIcon2 = CompatUtils.loadDrawable(context, R.drawable.ic_drag_indicator);
    dragIcon = dragIcon2;
    Drawable closeIcon2 = CompatUtils.loadDrawable(context, R.drawable.ic_close);
    closeIcon = closeIcon2;
    Drawable addIcon2 = CompatUtils.loadDrawable(context, R.drawable.ic_add);
    addIcon = addIcon2;
    topBottomPadding = context.getResources().getDimension(R.dimen.mc_item_checklist_top_bottom_padding);
    // Selector bytes 0 to 22 are split across the four sub-settings objects without overlap: 16 to
    // 22 here, then 6 to 11, 0 to 5 and 12 to 15 below.
    textSettings = new ChecklistItemSettings(context, new StyleSupplier(this, (byte) 16), new StyleSupplier(this, (byte) 17), new StyleSupplier(this, (byte) 18), new StyleSupplier(this, (byte) 19), new StyleSupplier(this, (byte) 20), new StyleSupplier(this, (byte) 21), new StyleSupplier(this, (byte) 22), context.getResources().getDimension(R.dimen.mc_spacing_medium));
    contentSettings = new ChipStyleConfig(context.getResources().getDimension(R.dimen.mc_spacing_medium), new StyleSupplier(this, (byte) 6), new StyleSupplier(this, (byte) 7), new StyleSupplier(this, (byte) 8), new StyleSupplier(this, (byte) 9), new StyleSupplier(this, (byte) 10), new StyleSupplier(this, (byte) 11), context);
    checkboxSettings = new CheckboxStyleSettings(context.getResources().getDimension(R.dimen.mc_spacing_medium), new StyleSupplier(this, (byte) 0), new StyleSupplier(this, (byte) 1), new StyleSupplier(this, (byte) 2), new StyleSupplier(this, (byte) 3), new StyleSupplier(this, (byte) 4), new StyleSupplier(this, (byte) 5), context);
    iconSettings = new IconStyleSettings(context, new StyleSupplier(this, (byte) 12), new StyleSupplier(this, (byte) 13), new StyleSupplier(this, (byte) 14), new StyleSupplier(this, (byte) 15));
    // Reads below address ChecklistAttrs.ATTRS by position, so each index must match that array's
    // order. Most getters fall back to the current field value when an attribute is absent.
    TypedArray ta = context.obtainStyledAttributes(attrs, ChecklistAttrs.ATTRS);
    try {
      readTextAttrs(ta);
      checkboxColor = ta.getColor(10, checkboxColor);
      iconAlpha = ta.getFloat(9, iconAlpha);
      closeAlpha = ta.getFloat(8, closeAlpha);
      addAlpha = ta.getFloat(7, addAlpha);
      // A color of 0 counts as unset, so fully transparent black cannot be chosen as the icon tint
      // this way.
      int iconTint2 = ta.getColor(3, 0);
      if (iconTint2 != 0) {
        iconTint = iconTint2;
      }
      rippleAlpha = ta.getFloat(2, rippleAlpha);
      readCheckAttrs(ta);
      // The attribute stores an index into EnumHelper.values(3) and defaults to the ordinal of the
      // current code. The stored integer has to be a valid index into that array.
      int[] anchors = EnumHelper.values(3);
      int ordinal = EnumHelper.ordinal(leadingAnchor);
      leadingAnchor = anchors[ta.getInt(0, ordinal)];
      int[] anchors2 = EnumHelper.values(3);
      int ordinal2 = EnumHelper.ordinal(trailingAnchor);
      trailingAnchor = anchors2[ta.getInt(1, ordinal2)];
      readPaddingAttrs(ta);

    } finally {
      // Recycling in finally releases the TypedArray even when a read throws.
      ta.recycle();
    }
  }

  // A dimension of 0 is treated as unset.
  public static Float readDimension(TypedArray ta, int index) {
    // Absent attributes and explicit zeros both yield null. Callers such as readPaddingAttrs use
    // that null to keep a field's current value.
    float dimension = ta.getDimension(index, 0.0f);
    if (dimension == 0.0f) {
      return null;
    }
    return dimension;
  }

  /**
   * Reads the checked state from index 6, the alignment from index 4 as an AnchorPosition ordinal,
   * and the background tint from index 5.
   */
  public final void readCheckAttrs(TypedArray ta) {
    int[] states = EnumHelper.values(3);
    int ordinal = EnumHelper.ordinal(checkedState);
    checkedState = states[ta.getInt(6, ordinal)];
    // The integer must be a valid AnchorPosition ordinal. The default keeps the current alignment,
    // which starts as DEFAULT.
    alignment = AnchorPosition.values()[ta.getInt(4, alignment.ordinal())];
    int color = ta.getColor(5, 0);
    if (color != 0) {
      backgroundTint = color;
    }
  }

  /**
   * Indices 11, 13, 14 and 12 map to start, end, top-bottom and middle padding. A zero or missing
   * dimension leaves the field as it was.
   */
  public final void readPaddingAttrs(TypedArray ta) {
    Number convertedDimension = readDimension(ta, 11);
    if (convertedDimension != null) {
      startPadding = convertedDimension.floatValue();
    }
    Number convertedDimension2 = readDimension(ta, 13);
    if (convertedDimension2 != null) {
      endPadding = convertedDimension2.floatValue();
    }
    Number convertedDimension3 = readDimension(ta, 14);
    if (convertedDimension3 != null) {
      topBottomPadding = convertedDimension3.floatValue();
    }
    Number convertedDimension4 = readDimension(ta, 12);
    if (convertedDimension4 != null) {
      middlePadding = convertedDimension4.floatValue();
    }
  }

  /**
   * Overrides text color, tint, size, label, the two alpha values and underline from attribute
   * indices 15 through 21.
   */
  public final void readTextAttrs(TypedArray ta) {
    textColor = ta.getColor(17, textColor);
    int tintColor2 = ta.getColor(18, 0);
    if (tintColor2 != 0) {
      tintColor = tintColor2;
    }
    textSize = ta.getDimension(21, textSize);
    // getString returns null for a missing attribute, so the resource label is kept.
    String text2 = ta.getString(20);
    if (text2 != null) {
      text = text2;
    }
    disabledAlpha = ta.getFloat(15, disabledAlpha);
    pressedAlpha = ta.getFloat(16, pressedAlpha);
    underlined = ta.getBoolean(19, underlined);
  }

  /**
   * Reads the sub-settings and calls their suppliers at call time, so each call builds a new
   * AdapterConfig from the current values.
   */
  public final AdapterConfig buildStyle() {
    ChecklistItemSettings rowSettings = textSettings;
    StyleSupplier rowPadding = rowSettings.paddingSupplier;
    StyleSupplier backupColor = rowSettings.colorSupplier;
    String rowText = rowSettings.text;
    Integer num = rowSettings.textColor;
    // An explicit text color wins, otherwise colorSupplier is asked. The same fallback serves the
    // checked color below.
    int rowTextColor = num != null ? num.intValue() : ((Number) backupColor.get()).intValue();
    Integer num2 = rowSettings.checkedTextColor;
    int rowCheckedColor = num2 != null ? num2.intValue() : ((Number) backupColor.get()).intValue();
    Integer num3 = rowSettings.tintColor;
    int rowCheckboxColor = ((Number) rowSettings.checkboxColorSupplier.get()).intValue();
    float rowTextSize = ((Number) rowSettings.textSizeSupplier.get()).floatValue();
    // Row height is spacing plus text size, e.g. spacing 8 and size 14 give 22.
    float rowHeight = rowSettings.spacing + rowTextSize;
    boolean rowEnabled = rowSettings.enabled;
    boolean rowUnderlined = ((Boolean) rowSettings.underlineSupplier.get()).booleanValue();
    boolean rowSelectable = rowSettings.selectable;
    Typeface rowTypeface = rowSettings.typefaceSupplier.style.typeface;
    int rowShowIcon = rowSettings.showIcon ? 1 : 0;
    Drawable rowIcon = rowSettings.icon;
    float rowAlpha = ((Number) rowSettings.alphaSupplier.get()).floatValue();
    Float rowEndPadding = rowPadding.style.endPadding;
    // A missing end padding counts as 0 before paddingOffset is added, so null with offset 4 gives
    // 4. rowRawPadding passes the unadjusted value, which may be null.
    Float rowPaddingWithOffset = (rowEndPadding != null ? rowEndPadding.floatValue() : 0.0f) + rowSettings.paddingOffset;
    Float rowRawPadding = rowPadding.style.endPadding;
    ChecklistRowParams rowParams = new ChecklistRowParams(rowText, rowTextColor, rowCheckedColor, num3, rowCheckboxColor, rowHeight, rowEnabled, rowUnderlined, rowSelectable, rowTypeface, rowShowIcon, rowIcon, rowAlpha, rowPaddingWithOffset, rowRawPadding);
    ChipStyleConfig contentStyle = contentSettings;
    StyleSupplier contentTextSize = contentStyle.textSizeSupplier;
    String contentText = contentStyle.text;
    StyleSupplier backupColor2 = contentStyle.colorSupplier;
    int contentColor = ((Number) backupColor2.get()).intValue();
    Integer num4 = contentStyle.textColor;
    int contentTextColor = num4 != null ? num4.intValue() : ((Number) backupColor2.get()).intValue();
    Integer num5 = contentStyle.tintColor;
    float contentAlpha = ((Number) contentStyle.alphaSupplier.get()).floatValue();
    boolean contentEnabled = contentStyle.enabled;
    boolean contentUnderlined = ((Boolean) contentStyle.underlineSupplier.get()).booleanValue();
    Typeface contentTypeface = contentStyle.typefaceSupplier.style.typeface;
    // Top and bottom share the supplier's text size and differ only by their offsets, e.g. size 14
    // with offsets 2 and 6 gives 16 and 20.
    float contentTop = ((Number) contentTextSize.get()).floatValue() + contentStyle.topOffset;
    float contentBottom = ((Number) contentTextSize.get()).floatValue() + contentStyle.bottomOffset;
    Float contentEndPadding = contentStyle.paddingSupplier.style.endPadding;
    float contentPadding = (contentEndPadding != null ? contentEndPadding.floatValue() : 0.0f) + contentStyle.paddingOffset;
    ChecklistTextParams textParams = new ChecklistTextParams(contentText, contentColor, contentTextColor, num5, contentAlpha, contentEnabled, contentUnderlined, contentTypeface, contentTop, contentBottom, contentPadding);
    int intValue2 = textColor;
    Integer num6 = tintColor;
    // With no tint override, the checkbox tint equals textColor.
    int resolvedTint = num6 != null ? num6.intValue() : intValue2;
    ChecklistCheckboxParams checkboxParams = new ChecklistCheckboxParams(intValue2, resolvedTint, textSize, disabledAlpha, typeface, underlined, checkboxColor, dragIcon, iconAlpha, closeIcon, closeAlpha, rippleAlpha, iconTint, checkedState, backgroundTint, topBottomPadding, endPadding);
    Drawable drawable = addIcon;
    String text2 = text;
    // The header group reuses the plain fields together with the add icon, pressedAlpha and the
    // text label.
    HeaderStyle dragParams = new HeaderStyle(text2, textColor, textSize, pressedAlpha, typeface, checkboxColor, drawable, addAlpha, topBottomPadding, endPadding);
    CheckboxStyleSettings checkboxStyleSettings = checkboxSettings;
    int closeTextColor = ((Number) checkboxStyleSettings.textColorSupplier.get()).intValue();
    float shrunkSize = ((Number) checkboxStyleSettings.textSizeSupplier.get()).floatValue() - checkboxStyleSettings.sizeOffset;
    float minTextSize = checkboxStyleSettings.minTextSize;
    // Text size shrinks by sizeOffset but never below minTextSize. For example, 14 minus 6 is 8,
    // which is raised to a minimum of 10.
    float closeTextSize = shrunkSize < minTextSize ? minTextSize : shrunkSize;
    Typeface closeTypeface = checkboxStyleSettings.typefaceSupplier.style.typeface;
    int closeColor = ((Number) checkboxStyleSettings.colorSupplier.get()).intValue();
    float alpha = checkboxStyleSettings.alpha;
    Integer backgroundColor = checkboxStyleSettings.backgroundColor;
    Integer borderColor = checkboxStyleSettings.borderColor;
    Float borderWidth = checkboxStyleSettings.borderWidth;
    float iconScale = checkboxStyleSettings.iconScale;
    int iconColor = checkboxStyleSettings.iconColor;
    float closeIconAlpha = checkboxStyleSettings.iconAlpha;
    float closeHeight = ((Number) checkboxStyleSettings.heightSupplier.get()).floatValue() + checkboxStyleSettings.heightOffset;
    Float closeEndPadding = checkboxStyleSettings.paddingSupplier.style.endPadding;
    float closePadding = (closeEndPadding != null ? closeEndPadding.floatValue() : 0.0f) + checkboxStyleSettings.paddingOffset;
    ChipStyle closeParams = new ChipStyle(closeTextColor, closeTextSize, closeTypeface, closeColor, alpha, backgroundColor, borderColor, borderWidth, iconScale, iconColor, closeIconAlpha, closeHeight, closePadding);
    IconStyleSettings uiConfig = iconSettings;
    int iconTintColor = uiConfig.color;
    float iconBoxSize = uiConfig.size;
    Float padding = uiConfig.padding;
    // An explicit padding wins over the supplier's end padding. Both may be null, which leaves
    // iconPadding null.
    Float iconPadding = padding == null ? uiConfig.paddingSupplier.style.endPadding : padding;
    Float customIconSize = uiConfig.iconSize;
    // Likewise, a custom icon size overrides the supplier's size.
    float resolvedIconSize = customIconSize != null ? customIconSize.floatValue() : ((Number) uiConfig.iconSizeSupplier.get()).floatValue();
    boolean iconVisible = uiConfig.visible;
    int fontTextColor = ((Number) uiConfig.textColorSupplier.get()).intValue();
    int foregroundColor = uiConfig.foregroundColor;
    int fontBackgroundColor = uiConfig.backgroundColor;
    float fontTextSize = uiConfig.textSize;
    float cornerRadius = uiConfig.cornerRadius;
    int flags = uiConfig.flags;
    Typeface fontTypeface = uiConfig.typefaceSupplier.style.typeface;
    // Font parameters are nested inside the icon group rather than passed to AdapterConfig
    // directly.
    ChecklistFontParams fontParams = new ChecklistFontParams(fontTextColor, foregroundColor, fontBackgroundColor, fontTextSize, cornerRadius, flags, fontTypeface);
    ChecklistIconParams iconParams = new ChecklistIconParams(iconTintColor, iconBoxSize, resolvedIconSize, iconPadding, iconVisible, fontParams);
    // Argument order is row, text, checkbox, drag header, close chip, icon.
    return new AdapterConfig(rowParams, textParams, checkboxParams, dragParams, closeParams, iconParams);
  }

  public final ChecklistStyleHolder buildItemStyle() {
    // Only checkedState 3 hides the row. buildStyle runs on each call, so every holder gets a
    // fresh AdapterConfig.
    boolean notHidden = checkedState != 3;
    AnchorPosition currentAlignment = alignment;
    return new ChecklistStyleHolder(notHidden, currentAlignment, leadingAnchor, trailingAnchor, startPadding, middlePadding, buildStyle());
  }
}
