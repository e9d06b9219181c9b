/*
 * Observes a value stream for the editor screen and reacts according to a fixed kind byte. Kind 0
 * turns a list of editor items into checklist items and hands them to the checklist view. Kind 1
 * writes a style state into the checklist's config field by field, then pushes derived configs to
 * the checklist manager's adapter and controller. Any other kind takes one-shot events, consumes
 * each one through its handled flag, and dispatches on the event's type to keyboard, checklist,
 * sheet, audio, intent and preference actions. All branches reach the checklist view through the
 * activity's binder, which holds only a weak reference to it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.clean.presentation.model.UIModelNote;
import com.jalbevio.materialchecklist.MaterialChecklist;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import np.NPFog;

/**
 * Observer whose onChanged casts its argument by kind, so an instance must be registered only on a
 * stream whose values match that kind; a value of another type fails the cast with
 * ClassCastException.
 */
public final class EditorEventHandler implements Observer {
    /**
     * Selects the branch of onChanged: 0 converts item lists, 1 applies style state, and every
     * other value handles one-shot events.
     */
    public final byte kind;

    /**
     * Source of the binder, view model, preferences, audio player and result fields read on every
     * call; it is set once and never replaced.
     */
    public final EditorActivity activity;

    /**
     * Both fields are final, so an instance serves one kind of stream for its whole life.
     */
    public EditorEventHandler(final EditorActivity activity, final byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * A null value returns at once in every branch; so does a missing binder, view or view model
     * where the branch needs one. Nothing is queued for a later call.
     */
    @Override
    public final void onChanged(final Object o) {
        switch (this.kind) {
            case 0:
            {
                // Item lists arrive whole; each call replaces the checklist's items instead of
                // patching them.
                final List editorItems = (List)o;
                if (editorItems == null) {
                    return;
                }

                // With no binder yet, this list is dropped, and only a later emission can fill the
                // checklist.
                final ChecklistBinder checklistBinder = this.activity.checklistBinder;
                if (checklistBinder == null) {
                    return;
                }

                // The binder holds the view weakly, so a collected view returns null here and the
                // update is skipped.
                final MaterialChecklist checklist = (MaterialChecklist)((WeakReference)checklistBinder.checklistRef).get();
                if (checklist == null) {
                    return;
                }

                final Iterable iterable = (Iterable)editorItems;
                // The size only sets the starting capacity of the result list; the loop below
                // still visits every element.
                final int capacity = CollectionUtils.sizeOrDefault(iterable);
                final ArrayList converted = new ArrayList<>(capacity);
                // Each editor item maps to exactly one checklist item in input order, so converted
                // keeps the same size and order as the input list.
                for (final EditorItem item : (Iterable<EditorItem>)iterable) {
                    final ChecklistEditorItem checklistItem;
                    // Title, content and field items carry the same three values (id, text, focus
                    // state) and differ only in the checklist class they become.
                    if (item instanceof EditorTitleItem) {
                        final EditorTitleItem titleItem = (EditorTitleItem)item;
                        final int id = titleItem.id;
                        final String text = titleItem.text;
                        final FocusState provider = titleItem.requestFocus;
                        checklistItem = new ChecklistTitleItem(id, text, provider);
                    }
                    else if (item instanceof ContentItem) {
                        final ContentItem editorTextItem = (ContentItem)item;
                        final int id = editorTextItem.id;
                        final String text = editorTextItem.text;
                        final FocusState provider = editorTextItem.requestFocus;
                        checklistItem = new ChecklistTextItem(id, text, provider);
                    }
                    else if (item instanceof EditorFieldItem) {
                        final EditorFieldItem editorFieldItem = (EditorFieldItem)item;
                        final int id = editorFieldItem.id;
                        final String text = editorFieldItem.text;
                        final FocusState provider = editorFieldItem.requestFocus;
                        checklistItem = new ChecklistFieldItem(id, text, provider);
                    }
                    else if (item instanceof AttachmentSection) {
                        // Attachment sections use their type as the checklist id rather than a
                        // per-row id; each row is copied with its index, title, video uri,
                        // thumbnail and image uri.
                        final AttachmentSection editorListItem = (AttachmentSection)item;
                        final int id = editorListItem.type;
                        final Iterable entries = (Iterable)editorListItem.items;
                        final int entriesCapacity = CollectionUtils.sizeOrDefault(entries);
                        final ArrayList listEntries = new ArrayList<>(entriesCapacity);
                        for (final AttachmentRow entry : (Iterable<AttachmentRow>)entries) {
                            // Rows are copied in iteration order, so list entry positions follow
                            // the section's row order.
                            listEntries.add(new IndexedElement(entry.index, entry.title, entry.videoUri, entry.thumbnail, entry.imageUri));
                        }
                        checklistItem = new ChecklistListItem(id, listEntries);
                    }
                    else {
                        // EntryGroup is the last accepted subtype; if the no-match call returns,
                        // this return leaves the checklist untouched and the partly built list is
                        // discarded.
                        if (!(item instanceof EntryGroup)) {
                            AppLog.throwNoWhenBranchMatched();
                            return;
                        }
                        final EntryGroup chipsItem = (EntryGroup)item;
                        final int id = chipsItem.type;
                        final List chips = chipsItem.items;
                        final int chipsCapacity = CollectionUtils.sizeOrDefault(chips);
                        final ArrayList chipEntries = new ArrayList<>(chipsCapacity);
                        // The chip list is walked by index with its size read once, and the index
                        // advances before the cast.
                        final int size = chips.size();
                        int index = 0;
                        while (index < size) {
                            final Object element = chips.get(index);
                            index++;
                            final TextEntry chip = (TextEntry)element;
                            // Each chip keeps its type, text and icon resource.
                            chipEntries.add(new ChipItem(chip.type, chip.text, chip.iconRes));
                        }
                        checklistItem = new ChecklistChipsItem(id, chipEntries);
                    }
                    converted.add(checklistItem);
                }
                // The converted list replaces the checklist's items in one call, after all items
                // converted.
                checklist.setEditorItems(converted);
                return;
            }
            case 1:
            {
                // Style updates follow a fixed rule: resolve a value against the view's context,
                // compare it with the config, and write it only when it differs.
                final ChecklistStyleState style = (ChecklistStyleState)o;
                if (style == null) {
                    return;
                }

                final ChecklistBinder checklistBinder2 = this.activity.checklistBinder;
                if (checklistBinder2 == null) {
                    return;
                }

                // The editable flag is read once and applied to three places below: the config,
                // the title settings and the content settings.
                final boolean editable = style.editable;
                final MaterialChecklist checklist2 = (MaterialChecklist)((WeakReference)checklistBinder2.checklistRef).get();
                Context context;
                if (checklist2 != null) {
                    context = checklist2.getContext();
                }
                else {
                    context = null;
                }
                // Both the view and its context must exist; values are resolved against this
                // context, so without it nothing can be resolved.
                if (checklist2 == null) {
                    return;
                }

                if (context == null) {
                    return;
                }

                // Each resolve returning null reports a failure and returns at once; fields
                // written before that point stay changed in the config, while the manager and
                // controller below are never updated for this state.
                final Integer resolve = style.textColor.resolve(context);
                if (resolve == null) {
                    Preconditions.fail("text color: You must specify a resource ID or literal value");
                    return;
                }

                if (checklist2.getContext() != null) {
                    final int intValue = resolve;
                    // textColor is a primitive int and is compared directly, while the nullable
                    // tint fields below count null as different from any value.
                    if (checklist2.getConfig$material_editor_release().textColor != intValue) {
                        checklist2.getConfig$material_editor_release().textColor = intValue;
                    }
                }
                final Integer resolve2 = style.linkTextColor.resolve(context);
                if (resolve2 == null) {
                    Preconditions.fail("link text color: You must specify a resource ID or literal value");
                    return;
                }

                if (checklist2.getContext() != null) {
                    final int intValue = resolve2;
                    final Integer b = checklist2.getConfig$material_editor_release().tintColor;
                    if (b == null || b.intValue() != intValue) {
                        checklist2.getConfig$material_editor_release().tintColor = resolve2;
                    }
                }
                // The links-clickable flag is stored in the config's underlined field.
                final boolean b2 = style.linksClickable;
                if (checklist2.getConfig$material_editor_release().underlined != b2) {
                    checklist2.getConfig$material_editor_release().underlined = b2;
                }
                // text size is given in scaled pixels
                final float applyDimension = TypedValue.applyDimension(2, style.textSize, context.getResources().getDisplayMetrics());
                // For example, a textSize of 16 on a display with a scaled density of 2.0 gives 32
                // pixels; the pixel value is what gets compared and stored.
                if (checklist2.getContext() != null) {
                    if (checklist2.getConfig$material_editor_release().textSize != applyDimension) {
                        checklist2.getConfig$material_editor_release().textSize = applyDimension;
                    }
                }
                // Editable is written without the context check that guards most other fields.
                if (checklist2.getConfig$material_editor_release().editable != editable) {
                    checklist2.getConfig$material_editor_release().editable = editable;
                }
                final Typeface e = style.typeface;
                // areEqual compares the typefaces as objects and allows null on either side, so a
                // null typeface in the style clears the one in the config.
                if (!ObjectUtils.areEqual(checklist2.getConfig$material_editor_release().typeface, e)) {
                    checklist2.getConfig$material_editor_release().typeface = e;
                }
                final Integer resolve3 = style.iconTintColor.resolve(context);
                if (resolve3 == null) {
                    Preconditions.fail("icon tint color: You must specify a resource ID or literal value");
                    return;
                }
                if (checklist2.getContext() != null) {
                    final int intValue = resolve3;
                    final Integer iconTint = checklist2.getConfig$material_editor_release().iconTint;
                    if (iconTint == null || iconTint.intValue() != intValue) {
                        checklist2.getConfig$material_editor_release().iconTint = intValue;
                    }
                }
                // Top and bottom padding comes from a dimension resource, not from the style
                // state, and getDimensionPixelSize rounds it to whole pixels before it becomes a
                // float.
                final float dimension = context.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
                if (checklist2.getContext() != null) {
                    if (!ObjectUtils.floatEquals(checklist2.getConfig$material_editor_release().topBottomPadding, dimension)) {
                        checklist2.getConfig$material_editor_release().topBottomPadding = dimension;
                    }
                }
                // The resolved title hint goes into the title settings' text field.
                final String resolve4 = style.titleHint.resolve(context);
                if (resolve4 == null) {
                    Preconditions.fail("title hint: You must specify a resource ID or literal value");
                    return;
                }
                if (checklist2.getContext() != null) {
                    if (!ObjectUtils.areEqual(checklist2.getConfig$material_editor_release().textSettings.text, resolve4)) {
                        final ChecklistItemSettings title = checklist2.getConfig$material_editor_release().textSettings;
                        title.text = resolve4;
                    }
                }
                // The title text color, title hint text color and title link color fill the
                // textColor, checkedTextColor and tintColor fields of the title settings, in that
                // order.
                final Integer resolve5 = style.titleTextColor.resolve(context);
                if (resolve5 == null) {
                    Preconditions.fail("title text color: You must specify a resource ID or literal value");
                    return;
                }
                if (checklist2.getContext() != null) {
                    final int intValue = resolve5;
                    final Integer b3 = checklist2.getConfig$material_editor_release().textSettings.textColor;
                    if (b3 == null || b3.intValue() != intValue) {
                        checklist2.getConfig$material_editor_release().textSettings.textColor = resolve5;
                    }
                }
                final Integer resolve6 = style.titleHintTextColor.resolve(context);
                if (resolve6 == null) {
                    Preconditions.fail("title hint text color: You must specify a resource ID or literal value");
                    return;
                }
                if (checklist2.getContext() != null) {
                    final int intValue = resolve6;
                    final Integer d2 = checklist2.getConfig$material_editor_release().textSettings.checkedTextColor;
                    if (d2 == null || d2.intValue() != intValue) {
                        checklist2.getConfig$material_editor_release().textSettings.checkedTextColor = resolve6;
                    }
                }
                final Integer resolve7 = style.titleLinkTextColor.resolve(context);
                if (resolve7 == null) {
                    Preconditions.fail("title link text color: You must specify a resource ID or literal value");
                    return;
                }
                if (checklist2.getContext() != null) {
                    final int intValue = resolve7;
                    final Integer c = checklist2.getConfig$material_editor_release().textSettings.tintColor;
                    if (c == null || c.intValue() != intValue) {
                        checklist2.getConfig$material_editor_release().textSettings.tintColor = resolve7;
                    }
                }
                // The title links-clickable flag is stored in the title settings' selectable
                // field.
                final boolean l = style.titleLinksClickable;
                if (checklist2.getConfig$material_editor_release().textSettings.selectable != l) {
                    checklist2.getConfig$material_editor_release().textSettings.selectable = l;
                }
                if (checklist2.getConfig$material_editor_release().textSettings.enabled != editable) {
                    checklist2.getConfig$material_editor_release().textSettings.enabled = editable;
                }
                // The resolved content hint goes into the content settings' text field, and the
                // two content colors fill its textColor and tintColor.
                final String s2 = style.contentHint.resolve(context);
                if (s2 == null) {
                    Preconditions.fail("content hint: You must specify a resource ID or literal value");
                    return;
                }
                if (checklist2.getContext() != null) {
                    if (!ObjectUtils.areEqual(checklist2.getConfig$material_editor_release().contentSettings.text, s2)) {
                        final ChipStyleConfig content = checklist2.getConfig$material_editor_release().contentSettings;
                        content.text = s2;
                    }
                }
                final Integer resolve8 = style.contentHintTextColor.resolve(context);
                if (resolve8 == null) {
                    Preconditions.fail("content hint text color: You must specify a resource ID or literal value");
                    return;
                }
                if (checklist2.getContext() != null) {
                    final int intValue = resolve8;
                    final Integer c2 = checklist2.getConfig$material_editor_release().contentSettings.textColor;
                    if (c2 == null || c2.intValue() != intValue) {
                        checklist2.getConfig$material_editor_release().contentSettings.textColor = resolve8;
                    }
                }
                final Integer resolve9 = style.contentLinkTextColor.resolve(context);
                if (resolve9 == null) {
                    Preconditions.fail("content link text color: You must specify a resource ID or literal value");
                    return;
                }
                if (checklist2.getContext() != null) {
                    final int intValue = resolve9;
                    final Integer b4 = checklist2.getConfig$material_editor_release().contentSettings.tintColor;
                    if (b4 == null || b4.intValue() != intValue) {
                        checklist2.getConfig$material_editor_release().contentSettings.tintColor = resolve9;
                    }
                }
                if (checklist2.getConfig$material_editor_release().contentSettings.enabled != editable) {
                    checklist2.getConfig$material_editor_release().contentSettings.enabled = editable;
                }
                // The new-item text is stored on the top-level config's text field, not in a
                // nested settings object.
                final String resolve10 = style.newItemText.resolve(context);
                if (resolve10 == null) {
                    Preconditions.fail("new item text: You must specify a resource ID or literal value");
                    return;
                }
                if (checklist2.getContext() != null) {
                    if (!ObjectUtils.areEqual(checklist2.getConfig$material_editor_release().text, resolve10)) {
                        final ChecklistItemStyle config = checklist2.getConfig$material_editor_release();
                        config.text = resolve10;
                    }
                }
                // The drag-and-drop active background color is stored as the config's
                // backgroundTint.
                final Integer resolve11 = style.dragActiveBackgroundColor.resolve(context);
                if (resolve11 == null) {
                    Preconditions.fail("drag and drop item active background color: You must specify a resource ID or literal value");
                    return;
                }
                if (checklist2.getContext() != null) {
                    final int intValue = resolve11;
                    final Integer t = checklist2.getConfig$material_editor_release().backgroundTint;
                    if (t == null || t.intValue() != intValue) {
                        checklist2.getConfig$material_editor_release().backgroundTint = resolve11;
                    }
                }
                final Integer resolve12 = style.checkboxTintColor.resolve(context);
                if (resolve12 == null) {
                    Preconditions.fail("checkbox tint color: You must specify a resource ID or literal value");
                    return;
                }
                if (checklist2.getContext() != null) {
                    final int intValue = resolve12;
                    final Integer q = checklist2.getConfig$material_editor_release().checkboxColor;
                    if (q == null || q.intValue() != intValue) {
                        checklist2.getConfig$material_editor_release().checkboxColor = resolve12;
                    }
                }
                // The item mode is copied as an int into checkedState with no range check here.
                final int itemMode = style.itemMode;
                if (checklist2.getConfig$material_editor_release().checkedState != itemMode) {
                    final ChecklistItemStyle config = checklist2.getConfig$material_editor_release();
                    config.checkedState = itemMode;
                }
                // Chip background color, stroke color and stroke width fill the checkboxSettings
                // object's background, border color and border width fields.
                final Integer resolve13 = style.chipBackgroundColor.resolve(context);
                if (resolve13 == null) {
                    Preconditions.fail("chip background color: You must specify a resource ID or literal value");
                    return;
                }
                if (checklist2.getContext() != null) {
                    final int intValue = resolve13;
                    final Integer a2 = checklist2.getConfig$material_editor_release().checkboxSettings.backgroundColor;
                    if (a2 == null || a2.intValue() != intValue) {
                        checklist2.getConfig$material_editor_release().checkboxSettings.backgroundColor = resolve13;
                    }
                }
                final Integer resolve14 = style.chipStrokeColor.resolve(context);
                if (resolve14 == null) {
                    Preconditions.fail("chip stroke color: You must specify a resource ID or literal value");
                    return;
                }
                if (checklist2.getContext() != null) {
                    final int intValue = resolve14;
                    final Integer b5 = checklist2.getConfig$material_editor_release().checkboxSettings.borderColor;
                    if (b5 == null || b5.intValue() != intValue) {
                        checklist2.getConfig$material_editor_release().checkboxSettings.borderColor = resolve14;
                    }
                }
                final float w = style.chipStrokeWidth;
                if (checklist2.getContext() != null) {
                    if (!ObjectUtils.floatEquals(checklist2.getConfig$material_editor_release().checkboxSettings.borderWidth, w)) {
                        checklist2.getConfig$material_editor_release().checkboxSettings.borderWidth = w;
                    }
                }
                // Image stroke width is an int and is compared without the context check.
                final int y = style.imageStrokeWidth;
                if (checklist2.getConfig$material_editor_release().iconSettings.strokeWidth != y) {
                    checklist2.getConfig$material_editor_release().iconSettings.strokeWidth = y;
                }
                // Icon padding is always forced to zero whatever the style holds.
                if (checklist2.getContext() != null) {
                    if (!ObjectUtils.floatEquals(checklist2.getConfig$material_editor_release().iconSettings.padding, 0.0f)) {
                        checklist2.getConfig$material_editor_release().iconSettings.padding = 0.0f;
                    }
                }
                // Image corner radius is taken as given, with no conversion to pixels, unlike
                // textSize.
                final float z = style.imageCornerRadius;
                if (checklist2.getContext() != null) {
                    if (!ObjectUtils.floatEquals(checklist2.getConfig$material_editor_release().iconSettings.cornerRadius, z)) {
                        checklist2.getConfig$material_editor_release().iconSettings.cornerRadius = z;
                    }
                }
                // The image stroke color is stored as the icon settings' foregroundColor, a
                // primitive int.
                final Integer resolve15 = style.imageStrokeColor.resolve(context);
                if (resolve15 == null) {
                    Preconditions.fail("image stroke color: You must specify a resource ID or literal value");
                    return;
                }
                if (checklist2.getContext() != null) {
                    final int intValue = resolve15;
                    if (checklist2.getConfig$material_editor_release().iconSettings.foregroundColor != intValue) {
                        checklist2.getConfig$material_editor_release().iconSettings.foregroundColor = intValue;
                    }
                }
                // The config has now been fully written; the rest propagates it, first to the
                // manager's adapter config and then to its controller.
                final ChecklistManager manager$material_editor_release = checklist2.getManager$material_editor_release();

                final ChecklistItemStyle f2 = checklist2.getConfig$material_editor_release();
                manager$material_editor_release.getClass();

                // buildStyle derives a fresh adapter config from the current config; the adapter
                // is redrawn only when this differs from the one the manager holds.
                final AdapterConfig e2 = f2.buildStyle();
                final AdapterConfig currentAdapterConfig = manager$material_editor_release.adapterConfig;
                // An unset adapterConfig is reported by name; the throw null after it throws
                // NullPointerException, so the method ends here even if the report returns.
                if (currentAdapterConfig == null) {
                    ObjectUtils.throwUninitialized("adapterConfig");
                    throw null;
                }
                // notifyDataSetChanged redraws every row, which is why it runs only when both the
                // stored config and the adapter theme actually differ.
                if (!currentAdapterConfig.equals(e2)) {
                    manager$material_editor_release.adapterConfig = e2;
                    final ChecklistAdapter f3 = manager$material_editor_release.adapter;
                    if (f3 == null) {
                        ObjectUtils.throwUninitialized("adapter");
                        throw null;
                    }
                    if (!ObjectUtils.areEqual(f3.theme, e2)) {
                        f3.theme = e2;
                        f3.notifyDataSetChanged();
                    }
                }
                final ChecklistController c3 = manager$material_editor_release.controller;
                // buildItemStyle yields the controller-side holder with its adapter config, both
                // paddings and the drag-and-drop flag; its fields are compared below with the
                // controller's current holder.
                final ChecklistStyleHolder h = f2.buildItemStyle();
                final AdapterConfig g = h.adapterConfig;
                final Float n6 = h.lastItemPadding;
                final Float n7 = h.itemPadding;
                final ChecklistStyleHolder f4 = (ChecklistStyleHolder)c3.config;
                if (f4 == null) {
                    ObjectUtils.throwUninitialized("config");
                    throw null;
                }
                // Drag and drop is switched only when the flag changes, so repeated identical
                // states do not re-enable it.
                final boolean a3 = f4.dragAndDropEnabled;
                final boolean a4 = h.dragAndDropEnabled;
                if (a3 != a4) {
                    final DragAndDropController i5 = (DragAndDropController)c3.enableDragAndDrop;
                    if (i5 == null) {
                        ObjectUtils.throwUninitialized("enableDragAndDrop");
                        throw null;
                    }
                    i5.setEnabled(a4);
                }
                final ChecklistStyleHolder f5 = (ChecklistStyleHolder)c3.config;
                if (f5 == null) {
                    ObjectUtils.throwUninitialized("config");
                    throw null;
                }
                final Float currentItemPadding = f5.itemPadding;
                // The padding update is skipped only when both paddings match the current holder,
                // with null equal only to null. For example, current (8.0, null) against new (8.0,
                // 0.0): item padding matches, last-item padding differs, so update runs with (8.0,
                // 0.0).
                paddingUpdate: {
                    if (currentItemPadding == null ? n7 == null
                            : n7 != null && currentItemPadding.floatValue() == n7.floatValue()) {
                        final ChecklistStyleHolder f6 = (ChecklistStyleHolder)c3.config;
                        if (f6 == null) {
                            ObjectUtils.throwUninitialized("config");
                            throw null;
                        }
                        final Float currentLastItemPadding = f6.lastItemPadding;
                        if (currentLastItemPadding == null ? n6 == null
                                : n6 != null && currentLastItemPadding.floatValue() == n6.floatValue()) {
                            break paddingUpdate;
                        }
                    }
                    // update receives item padding first and last-item padding second.
                    final PostModelBuilder j2 = (PostModelBuilder)c3.updateItemPadding;
                    if (j2 == null) {
                        ObjectUtils.throwUninitialized("updateItemPadding");
                        throw null;
                    }
                    j2.update(n7, n6);
                }
                final ChecklistStyleHolder f7 = (ChecklistStyleHolder)c3.config;
                if (f7 == null) {
                    ObjectUtils.throwUninitialized("config");
                    throw null;
                }
                // The controller's adapter is checked separately from the manager's, using the
                // holder's own adapter config.
                if (!f7.adapterConfig.equals(g)) {
                    final ChecklistAdapter e3 = (ChecklistAdapter)c3.adapter;
                    if (e3 == null) {
                        ObjectUtils.throwUninitialized("adapter");
                        throw null;
                    }
                    if (!ObjectUtils.areEqual(e3.theme, g)) {
                        e3.theme = g;
                        e3.notifyDataSetChanged();
                    }
                }
                // The new holder is stored last, because every comparison above reads the old
                // holder through c3.config; moving this line up would make them compare the new
                // holder with itself.
                c3.config = h;
                return;
            }
            default:
            {
                // Events come wrapped so each payload is delivered once; the handled flag is set
                // on first read.
                final OneShotEvent editorEvent = (OneShotEvent)o;
                if (editorEvent == null) {
                    return;
                }

                final EditorActivity activity = this.activity;

                // These preferences are used by the checklist-remove sheet and the drawer image
                // action.
                final PrefsEditor prefsEditor = activity.preferences;
                final boolean b6 = editorEvent.handled;
                Object content;
                // An event already handled yields null content, which matches no type below and
                // falls through to the final return.
                if (b6) {
                    content = null;
                }
                else {
                    editorEvent.handled = true;
                    content = editorEvent.content;
                }
                final EditorEvent editorAction = (EditorEvent)content;
                // Passes the activity's current checklist items, filtered by the action's checked
                // and unchecked flags, to the view model's pending content type.
                if (editorAction instanceof ChecklistItemsAction) {
                    final ChecklistItemsAction checklistItemsAction = (ChecklistItemsAction)editorAction;
                    final AttachmentListViewModel viewModel = activity.viewModel;
                    if (viewModel != null) {
                        viewModel.applyPendingContentType(activity.getChecklistItems(checklistItemsAction.includeChecked, checklistItemsAction.includeUnchecked));
                    }
                }
                else if (editorAction instanceof ShowKeyboardAction) {
                    // The keyboard is shown only if some view has focus and it accepts
                    // requestFocus; otherwise the action does nothing.
                    final View currentFocus = activity.getCurrentFocus();
                    if (currentFocus != null && currentFocus.requestFocus()) {
                        // "input_method" is the input method service name; the instanceof check
                        // also covers a null service.
                        final Object systemService = currentFocus.getContext().getSystemService("input_method");
                        InputMethodManager imm;
                        if (systemService instanceof InputMethodManager) {
                            imm = (InputMethodManager)systemService;
                        }
                        else {
                            imm = null;
                        }
                        if (imm != null) {
                            // If the input method is still not active for the view after the
                            // normal show request, the keyboard is toggled as a fallback.
                            imm.showSoftInput(currentFocus, 1);
                            if (!imm.isActive(currentFocus)) {
                                imm.toggleSoftInput(2, 0);
                            }
                        }
                    }
                }
                else if (editorAction instanceof HideKeyboardAction) {
                    // Hiding goes through the activity's own helper, so this branch keeps no
                    // keyboard state.
                    activity.hideKeyboard(true);
                }
                else if (editorAction instanceof ToggleItemAction) {
                    // Applies an external change to one checklist row, found by id, either by
                    // checking or unchecking it or by replacing it in place.
                    final ToggleItemAction toggleItemAction = (ToggleItemAction)editorAction;
                    final ChecklistBinder checklistBinder3 = activity.checklistBinder;
                    if (checklistBinder3 == null) {
                        return;
                    }

                    final ChecklistItem2 a6 = toggleItemAction.item;
                    a6.getClass();
                    final MaterialChecklist checklist3 = (MaterialChecklist)((WeakReference)checklistBinder3.checklistRef).get();
                    if (checklist3 == null) {
                        return;
                    }

                    // The action's item is rebuilt as a ChecklistItem so its id, text and checked
                    // state can be matched against adapter rows.
                    final ChecklistItem checklistItem = new ChecklistItem(a6.itemId, a6.text, a6.checked);
                    final ChecklistManager checklistManager = checklist3.manager;
                    checklistManager.getClass();
                    final ChecklistController c4 = checklistManager.controller;
                    final ChecklistAdapter adapter = (ChecklistAdapter)c4.adapter;
                    if (adapter == null) {
                        ObjectUtils.throwUninitialized("adapter");
                        throw null;
                    }
                    // Linear search over a copy of the adapter items for the first row whose
                    // getTimestamp equals the id; with no match, next ends as null.
                    final Iterator iterator2 = ((Iterable)CollectionUtils.copyOf(adapter.items)).iterator();
                    Object next;
                    do {
                        if (!iterator2.hasNext()) {
                            next = null;
                            break;
                        }
                        next = iterator2.next();
                    } while (((Ticker)next).getTimestamp() != checklistItem.id);
                    final Ticker current = (Ticker)next;
                    // A null result fails instanceof, so a missing id or a non-checkable row
                    // leaves the list unchanged.
                    if (current instanceof ChecklistItem3) {
                        final ChecklistItem3 d2 = new ChecklistItem3(checklistItem.text, checklistItem.isChecked, checklistItem.id, 4);
                        // A new row equal to the current one needs no work; the index is looked up
                        // only when something differs.
                        if (!current.equals(d2)) {
                            final ChecklistAdapter adapter2 = (ChecklistAdapter)c4.adapter;
                            if (adapter2 == null) {
                                ObjectUtils.throwUninitialized("adapter");
                                throw null;
                            }
                            // The index is taken from a fresh copy of the items; -1 means the row
                            // is no longer present and nothing is done.
                            final int index = CollectionUtils.copyOf(adapter2.items).indexOf(current);
                            if (index != -1) {
                                final boolean checked = ((ChecklistItem3)current).checked;
                                final boolean checked2 = d2.checked;
                                // When the checked state changes, the row goes through checkItem
                                // or uncheckItem, chosen by the new state, with c5 built by
                                // ChecklistItem3.copy from the new row and the current checked
                                // value.
                                if (checked != checked2) {
                                    final ChecklistItem3 c5 = ChecklistItem3.copy(d2, null, checked, 13);
                                    if (checked2) {
                                        c4.checkItem(index, c5);
                                    }
                                    else {
                                        c4.uncheckItem(index, c5);
                                    }
                                }
                                else {
                                    final ChecklistAdapter adapter3 = (ChecklistAdapter)c4.adapter;
                                    if (adapter3 == null) {
                                        ObjectUtils.throwUninitialized("adapter");
                                        throw null;
                                    }
                                    // With the same checked state, only the row's other values
                                    // changed, so it is replaced at its index and redrawn, and the
                                    // focus tracker is refreshed for that position.
                                    adapter3.items.set(index, d2);
                                    adapter3.notifyItemChanged(index);
                                    final SelectionStateTracker d3 = (SelectionStateTracker)c4.focusTracker;
                                    d3.getClass();
                                    SelectionStateTracker.refresh(d3, index, Integer.MAX_VALUE, 4);
                                }
                            }
                        }
                    }
                }
                else if (editorAction instanceof ClearCheckedAction) {
                    // Unchecks every checked row; the binder and the view must both exist.
                    final ChecklistBinder checklistBinder4 = activity.checklistBinder;
                    if (checklistBinder4 == null) {
                        return;
                    }

                    final MaterialChecklist checklist4 = (MaterialChecklist)((WeakReference)checklistBinder4.checklistRef).get();
                    if (checklist4 == null) {
                        return;
                    }

                    final ChecklistController c6 = checklist4.manager.controller;
                    final ChecklistAdapter adapter4 = (ChecklistAdapter)c6.adapter;
                    if (adapter4 == null) {
                        ObjectUtils.throwUninitialized("adapter");
                        throw null;
                    }
                    int n8 = 0;
                    // Iterates a copy of the items so changes made by uncheckItem do not affect
                    // this loop; n8 is each row's index in that copy.
                    for (final Object element : CollectionUtils.copyOf(adapter4.items)) {
                        final int n9 = n8 + 1;
                        // The counter becomes negative only after wrapping past Integer.MAX_VALUE,
                        // which is reported as index overflow.
                        if (n8 < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        final Ticker ticker = (Ticker)element;
                        if (ticker instanceof ChecklistItem3) {
                            final ChecklistItem3 checklistItem3 = (ChecklistItem3)ticker;
                            if (checklistItem3.checked) {
                                c6.uncheckItem(n8, checklistItem3);
                            }
                        }
                        n8 = n9;
                    }
                }
                else if (editorAction instanceof RemoveCheckedAction) {
                    // Removes all checked rows, records them for undo, and announces the count in
                    // a snackbar; it needs both the view model and the binder.
                    final AttachmentListViewModel viewModel2 = activity.viewModel;
                    if (viewModel2 == null) {
                        return;
                    }

                    final ChecklistBinder checklistBinder5 = activity.checklistBinder;
                    if (checklistBinder5 == null) {
                        return;
                    }

                    final MaterialChecklist checklist5 = (MaterialChecklist)((WeakReference)checklistBinder5.checklistRef).get();
                    List removedIds;
                    collectRemoved: {
                        // When the checklist view is gone, removedIds becomes an empty list and
                        // the steps after this block still run with it.
                        if (checklist5 != null) {
                            final ChecklistController c7 = checklist5.manager.controller;
                            final ArrayList<Long> ids = new ArrayList<>();
                            removedIds = ids;
                            final ArrayList<Integer> removedPositions = new ArrayList<>();
                            final ChecklistAdapter adapter5 = (ChecklistAdapter)c7.adapter;
                            if (adapter5 == null) {
                                ObjectUtils.throwUninitialized("adapter");
                                throw null;
                            }
                            // Both the kept list and the recorded positions come from this one
                            // copy, so positions are indexes in the list as it was before removal.
                            final Iterable snapshot = (Iterable)CollectionUtils.copyOf(adapter5.items);
                            final ArrayList remaining = new ArrayList<>();
                            int n10 = 0;
                            for (final Object element : snapshot) {
                                final int n11 = n10 + 1;
                                if (n10 < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                final Ticker ticker = (Ticker)element;
                                // checked items are removed, all others are kept
                                final boolean keep = !(ticker instanceof ChecklistItem3 && ((ChecklistItem3)ticker).checked);
                                // Each checked row is recorded in three places: its id, its
                                // position, and removedItems keyed by id holding the row and its
                                // old position, which the restore action reads back; a repeated id
                                // overwrites the earlier map entry.
                                if (!keep) {
                                    final ChecklistItem3 checkedItem = (ChecklistItem3)ticker;
                                    final long id = checkedItem.id;
                                    ids.add(Long.valueOf(id));
                                    removedPositions.add(Integer.valueOf(n10));
                                    final Map removedItems = (LinkedHashMap)c7.removedItems;
                                    final Long key = id;
                                    final Integer position = n10;
                                    removedItems.put(key, new Pair(checkedItem, position));
                                }
                                if (keep) {
                                    remaining.add(element);
                                }
                                n10 = n11;
                            }
                            // The adapter gets the kept rows only when something was removed, so
                            // an all-unchecked list is left alone.
                            if (!ids.isEmpty()) {
                                final ChecklistAdapter adapter6 = (ChecklistAdapter)c7.adapter;
                                if (adapter6 == null) {
                                    ObjectUtils.throwUninitialized("adapter");
                                    throw null;
                                }
                                ChecklistAdapter.submitList(adapter6, remaining, true, 12);
                                c7.onItemsRemoved();
                            }
                            final SelectionStateTracker d6 = (SelectionStateTracker)c7.focusTracker;
                            d6.getClass();
                            // If the focused row was removed, the tracker is committed and the
                            // selection refresh below is skipped by leaving the block.
                            if (!removedPositions.isEmpty()) {
                                for (final Integer removedPosition : removedPositions) {
                                    if (removedPosition.intValue() == ((SelectionState2)d6.state).position) {
                                        d6.commit();
                                        break collectRemoved;
                                    }
                                }
                            }
                            final SelectionState2 selectionState2 = (SelectionState2)d6.state;
                            final int selection = selectionState2.selection;
                            // Otherwise a selection other than -1 is refreshed at the tracked
                            // position, since rows before it may have moved.
                            if (selection != -1) {
                                SelectionStateTracker.refresh(d6, selectionState2.position, selection, 4);
                            }
                        }
                        else {
                            removedIds = Collections.EMPTY_LIST;
                        }
                    }
                    // After removal, a request for all items, checked and unchecked, is emitted,
                    // then the removed ids are stored as the undo state.
                    final ObservableValue events = viewModel2.events;
                    events.emit(new OneShotEvent(new ChecklistItemsAction(true, true)));
                    viewModel2.undoState = new UndoCheckedItemsRemoved(removedIds);
                    final int size = removedIds.size();
                    // The removed count is both the quantity and the single format argument; for
                    // example, three removed rows give size 3 and arguments [3].
                    final List formatArgs = Collections.singletonList(removedIds.size());
                    final ResourceText message = new ResourceText(null, 0, size, formatArgs, 3);
                    final ResourceText action = new ResourceText(null, R.string.md_undo, 0, null, 29);
                    final UIModelNote note = viewModel2.note;
                    final Application application = viewModel2.getApplication();
                    application.getClass();
                    // The snackbar color is the note's color resolved against the application
                    // context.
                    final Integer noteColor = note.getColor(application);
                    final ColorSpec color = new ColorSpec(noteColor, null, null, null);
                    final SnackbarModel snackbar = new SnackbarModel(message, action, color, 56);
                    events.emit(new OneShotEvent(new ShowSnackbarAction(snackbar)));
                }
                else if (editorAction instanceof RestoreItemsAction) {
                    // Puts removed rows back from the controller's removedItems map for each given
                    // id.
                    final RestoreItemsAction restoreItemsAction = (RestoreItemsAction)editorAction;
                    final ChecklistBinder checklistBinder6 = activity.checklistBinder;
                    if (checklistBinder6 == null) {
                        return;
                    }

                    final List itemIds = restoreItemsAction.itemIds;
                    final MaterialChecklist checklist6 = (MaterialChecklist)((WeakReference)checklistBinder6.checklistRef).get();
                    if (checklist6 == null) {
                        return;
                    }

                    final ChecklistManager checklistManager2 = checklist6.manager;
                    checklistManager2.getClass();
                    final ChecklistController c8 = checklistManager2.controller;
                    boolean allRestored = true;
                    for (final Number number : (List<Number>)itemIds) {
                        final long longValue = number.longValue();
                        // Each entry is taken out of the map as it is restored, so restoring the
                        // same id twice finds nothing the second time.
                        final Pair remove = (Pair)((LinkedHashMap)c8.removedItems).remove(Long.valueOf(longValue));
                        if (remove != null) {
                            final ChecklistItem3 checklistItem4 = (ChecklistItem3)remove.getFirst();
                            final int intValue = ((Number)remove.getSecond()).intValue();
                            int index2;
                            // A checked row is placed between just after the last unchecked row
                            // and one past the last index; an unchecked row is placed between the
                            // first and last unchecked positions, both through coerceIn on its
                            // saved position.
                            if (checklistItem4.checked) {
                                index2 = ObjectUtils.coerceIn(intValue, c8.lastUncheckedPosition() + 1, c8.lastIndex() + 1);
                            }
                            else {
                                index2 = ObjectUtils.coerceIn(intValue, c8.firstUncheckedPosition(), c8.lastUncheckedPosition());
                            }
                            c8.insertItem(checklistItem4, index2);
                            final ChecklistStyleHolder f8 = (ChecklistStyleHolder)c8.config;
                            if (f8 == null) {
                                ObjectUtils.throwUninitialized("config");
                                throw null;
                            }
                            // When the last-item padding is non-zero and the row went in at the
                            // end, the row before it is redrawn too.
                            if (!ObjectUtils.floatEquals(f8.lastItemPadding, 0.0f)) {
                                final ChecklistAdapter e4 = (ChecklistAdapter)c8.adapter;
                                if (e4 == null) {
                                    ObjectUtils.throwUninitialized("adapter");
                                    throw null;
                                }
                                if (CollectionUtils.copyOf(e4.items).size() - 1 == index2) {
                                    final ChecklistAdapter adapter7 = (ChecklistAdapter)c8.adapter;
                                    if (adapter7 == null) {
                                        ObjectUtils.throwUninitialized("adapter");
                                        throw null;
                                    }
                                    adapter7.notifyItemChanged(CollectionUtils.copyOf(adapter7.items).size() - 2);
                                }
                            }
                            continue;
                        }
                        // Ids with no stored entry are skipped and mark the restore as incomplete.
                        if (allRestored) {
                            allRestored = false;
                        }
                    }
                }
                else if (editorAction instanceof ShowSheetAction) {
                    // Builds and shows a bottom sheet from the spec: title, message, buttons and
                    // optional menu items.
                    final SheetSpec a9 = ((ShowSheetAction)editorAction).spec;
                    final EditorActionHandler sheetCallback = new EditorActionHandler(activity, (byte) 11);
                    final Refreshable2 refreshable2 = new Refreshable2(activity, (byte) 3);
                    new ServiceFactory((byte) 9);
                    new ServiceFactory((byte) 10);
                    a9.getClass();
                    final List list3 = a9.items;
                    final ColorSpec c9 = a9.color;
                    final BottomSheetBuilder bottomSheetBuilder = new BottomSheetBuilder();
                    // The title is set only if it resolves; its color comes from the spec's color,
                    // which also tints the positive button.
                    final String h2 = a9.title.resolve(activity);
                    if (h2 != null) {
                        final Integer resolve18 = c9 != null ? c9.resolve(activity) : null;
                        final Typeface b11 = a9.titleTypeface;
                        bottomSheetBuilder.title = h2;
                        bottomSheetBuilder.titleColor = resolve18;
                        bottomSheetBuilder.titleTypeface = b11;
                    }
                    final ResourceText d7 = a9.message;
                    if (d7 != null) {
                        final String resolve19 = d7.resolve(activity);
                        if (resolve19 != null) {
                            bottomSheetBuilder.message = resolve19;
                        }
                    }
                    final ResourceText e5 = a9.positiveText;
                    if (e5 != null) {
                        final String resolve20 = e5.resolve(activity);
                        if (resolve20 != null) {
                            // The positive listener wraps the activity's refreshable; the negative
                            // button gets a fresh SecondaryActionListener.
                            final ActionDispatcher2 actionDispatcher2 = new ActionDispatcher2(refreshable2, (byte) 1);
                            bottomSheetBuilder.positiveText = resolve20;
                            bottomSheetBuilder.positiveListener = actionDispatcher2;
                            if (c9 != null) {
                                final Number resolve21 = c9.resolve(activity);
                                if (resolve21 != null) {
                                    bottomSheetBuilder.positiveTint = resolve21.intValue();
                                }
                            }
                        }
                    }
                    final ResourceText g2 = a9.negativeText;
                    if (g2 != null) {
                        final String resolve22 = g2.resolve(activity);
                        if (resolve22 != null) {
                            final SecondaryActionListener secondaryActionListener = new SecondaryActionListener();
                            bottomSheetBuilder.negativeText = resolve22;
                            bottomSheetBuilder.negativeListener = secondaryActionListener;
                        }
                    }
                    // A menu is built only for a non-empty item list, in list or grid mode chosen
                    // by the spec.
                    if (!((Collection)list3).isEmpty()) {
                        final boolean listMode = a9.listMode;
                        final SheetMode gridMode = SheetMode.GRID_MODE;
                        final SheetMode mode = listMode ? SheetMode.LIST_MODE : gridMode;
                        final SheetItemClickHandler clickHandler = new SheetItemClickHandler(sheetCallback, (byte) 3);
                        final SheetSwitchHandler switchHandler = new SheetSwitchHandler(sheetCallback, (byte) 6);
                        // Clicks and switch changes both reach the sheet callback; the switch
                        // handler's routing wraps the click handler.
                        final SheetMenuConfig sheetItemsBuilder = new SheetMenuConfig(activity, mode, switchHandler.routing(clickHandler));
                        for (final SheetSpecItem sheetItem : (List<SheetSpecItem>)list3) {
                            if (sheetItem instanceof IconItem) {
                                final int id = sheetItem.id;
                                final IconItem iconItem = (IconItem)sheetItem;
                                // An unresolved title becomes an empty string, so the item is
                                // still added.
                                String s3 = iconItem.title.resolve(activity);
                                if (s3 == null) {
                                    s3 = new String();
                                }
                                final SheetIcon c10 = iconItem.icon;
                                final Integer b9 = c10.resId;
                                Drawable loadDrawable;
                                // An icon uses its resource id when set, otherwise its drawable; a
                                // null result throws NullPointerException at getClass.
                                if (b9 != null) {
                                    loadDrawable = CompatUtils.loadDrawable(activity, b9);
                                }
                                else {
                                    loadDrawable = c10.drawable;
                                }
                                loadDrawable.getClass();
                                sheetItemsBuilder.addItem(id, s3, loadDrawable);
                                continue;
                            }
                            final boolean isSwitch = sheetItem instanceof SwitchItem;
                            final ArrayList builderItems = sheetItemsBuilder.items;
                            final SheetMode builderMode = sheetItemsBuilder.mode;
                            if (isSwitch) {
                                final int id = sheetItem.id;
                                final SwitchItem switchItem = (SwitchItem)sheetItem;
                                String s4 = switchItem.title.resolve(activity);
                                if (s4 == null) {
                                    s4 = new String();
                                }
                                final boolean c11 = switchItem.checked;
                                // Switch and divider items are accepted only in list mode; in grid
                                // mode the failure is reported and the method returns, so the
                                // sheet is not shown.
                                if (builderMode != gridMode) {
                                    switchHandler.addSwitch(sheetItemsBuilder, id, s4, c11);
                                    continue;
                                }
                                Preconditions.fail("Switch items are not supported in grid mode");
                                return;
                            }
                            if (ObjectUtils.areEqual(sheetItem, DividerItem.INSTANCE)) {
                                if (builderMode != gridMode) {
                                    builderItems.add(new SheetDivider());
                                    continue;
                                }
                                Preconditions.fail("Divider list items are not supported in grid mode");
                                return;
                            }
                            // An item of any other type is reported, and the sheet is not shown.
                            AppLog.throwNoWhenBranchMatched();
                            return;
                        }
                        bottomSheetBuilder.menu = sheetItemsBuilder;
                    }
                    bottomSheetBuilder.dismissListener = new EditorSettingListener();
                    // The sheet is shown with an empty fragment tag.
                    bottomSheetBuilder.build(activity).fragment.show(activity.getSupportFragmentManager(), "");
                }
                else if (editorAction instanceof ShowUpgradeToProSheet) {
                    // The upgrade sheet is opened with the note editor as the session source and
                    // the action's own value.
                    activity.maybeShowUpgradeSheet(SessionSource.NOTE_EDITOR, ((ShowUpgradeToProSheet)editorAction).action);
                }
                else if (editorAction instanceof ShowChecklistRemoveSheet) {
                    // Shows a sheet with two check boxes that decide what removing checked items
                    // keeps; the handler reads them when the positive button is used.
                    final AppSettings defaultsProvider = activity.defaultsProvider;
                    // The note color is used for the positive button.
                    final int color = activity.note.getColor(activity);
                    // The handler gets the preferences and an activity listener; its third and
                    // fourth fields receive the two check boxes below.
                    final EditorActionListener editorActionListener = new EditorActionListener(activity, (byte) 0);
                    final NoteSyncHelper removeSheetHandler = new NoteSyncHelper(prefsEditor, editorActionListener, null, null);
                    final PrefsEditor prefs = defaultsProvider.prefs;
                    final BottomSheetBuilder bottomSheetBuilder2 = new BottomSheetBuilder();
                    bottomSheetBuilder2.layoutRes = R.layout.sheet_checklist_remove;
                    final String string2 = activity.getString(NPFog.d(2142038993));
                    final ActionDispatcher2 positiveListener = new ActionDispatcher2(removeSheetHandler, (byte) 0);
                    bottomSheetBuilder2.positiveText = string2;
                    bottomSheetBuilder2.positiveListener = positiveListener;
                    bottomSheetBuilder2.positiveTint = color;
                    bottomSheetBuilder2.negativeText = activity.getString(NPFog.d(2142038991));
                    // build() inflates the layout into the builder's custom view.
                    final MaterialBottomSheetDialogImpl fragment = bottomSheetBuilder2.build(activity).fragment;
                    // The custom view is reached through the built fragment's builder; a missing
                    // builder or view yields no value.
                    final BottomSheetBuilder shownBuilder = fragment.builder;
                    final Object value = (shownBuilder != null ? OptionalValue.of(shownBuilder.customView) : OptionalValue.EMPTY).value;
                    if (value != null) {
                        final View view = (View)value;
                        final View viewById = view.findViewById(NPFog.d(2142628479));
                        viewById.getClass();
                        final CompoundButton checkBox = (CheckBox)viewById;
                        removeSheetHandler.fourth = checkBox;
                        // Both boxes start from stored preferences and default to checked when the
                        // keys are absent.
                        checkBox.setChecked(prefs.getBoolean("keep_checked_items", true));
                        final View viewById2 = view.findViewById(NPFog.d(2142628464));
                        viewById2.getClass();
                        final CompoundButton checkBox2 = (CheckBox)viewById2;
                        removeSheetHandler.third = checkBox2;
                        checkBox2.setChecked(prefs.getBoolean("keep_checkmarks", true));
                        // showNow commits the fragment at once, unlike the asynchronous show used
                        // for the other sheet.
                        fragment.showNow(activity.getSupportFragmentManager(), "sheet_checklist_remove");
                    }
                    else {
                        // Without the custom view the check boxes cannot be bound, so the failure
                        // is logged and the sheet is not shown.
                        AppLog.fail("Custom view is required to show checklist remove sheet");
                    }
                }
                else if (editorAction instanceof ScheduleReminderAction) {
                    // Reminder, share and snackbar actions are delegated to the activity without
                    // further checks.
                    activity.scheduleReminder();
                }
                else if (editorAction instanceof ShareNoteAction) {
                    activity.shareNote();
                }
                else if (editorAction instanceof ShowSnackbarAction) {
                    activity.showSnackbar(((ShowSnackbarAction)editorAction).snackbar);
                }
                else if (editorAction instanceof OpenIntentAction) {
                    // A null intent throws NullPointerException at getClass; an intent no app can
                    // handle shows an error toast instead.
                    final Intent createIntent = ((OpenIntentAction)editorAction).target;
                    createIntent.getClass();
                    try {
                        activity.startActivity(createIntent);
                    }
                    catch (ActivityNotFoundException ex2) {
                        final String string3 = activity.getString(NPFog.d(2142038600));
                        string3.getClass();
                        final Toast makeToast = ToastManager.create(activity, string3,
                                CompatUtils.loadDrawable(activity, R.drawable.ic_clear_white_24dp),
                                activity.getColor(NPFog.d(2142890615)), activity.getColor(NPFog.d(2142890648)), 1, true, true);
                        // The log message names the toast text so a failure to show the toast can
                        // be traced.
                        final String format = Strings.concat("Could not show error toast with message '", string3, "'");
                        try {
                            // A failure to show the toast is logged and does not escape onChanged.
                            makeToast.show();
                        }
                        catch (Exception ex) {
                            AppLog.error("ToastManager", format, ex);
                        }
                    }
                }
                else if (editorAction instanceof PlayAudioAction) {
                    // Playback and stop are ignored when the activity has no audio player; a null
                    // uri throws NullPointerException at getClass.
                    final PlayAudioAction playAudioAction = (PlayAudioAction)editorAction;
                    final AudioPlayer audioPlayer = activity.audioPlayer;
                    if (audioPlayer != null) {
                        final Uri a11 = playAudioAction.uri;
                        a11.getClass();
                        // Any previous player is released first, so at most one MediaPlayer is
                        // held at a time. Preparation is asynchronous; failures release the
                        // player and go to the player's error callback rather than being thrown.
                        audioPlayer.play(activity, a11);
                    }
                }
                else if (editorAction instanceof StopAudioAction) {
                    final AudioPlayer audioPlayer2 = activity.audioPlayer;
                    if (audioPlayer2 != null) {
                        audioPlayer2.stop();
                    }
                }
                else if (editorAction instanceof SendEmailAction) {
                    // Email and link actions pass their values to the shared helpers, which use
                    // the activity as the context.
                    final SendEmailAction sendEmailAction = (SendEmailAction)editorAction;
                    ChainUtils.sendEmail(activity, sendEmailAction.subject, sendEmailAction.body);
                }
                else if (editorAction instanceof OpenUrlAction) {
                    ChainUtils.openLink(activity, ((OpenUrlAction)editorAction).url);
                }
                else if (editorAction instanceof SetDrawerImageAction) {
                    // Copies the chosen image into a file with a fixed name, then points the
                    // drawer image setting at that file.
                    final Uri a12 = ((SetDrawerImageAction)editorAction).uri;
                    prefsEditor.getClass();
                    a12.getClass();
                    final File tryCopyFileFromUri = AttachmentTableHelper.copyUriToFile(a12, "navigation_drawer_image.png");
                    // A failed copy is logged with an IOException naming the uri and returns
                    // before any preference, snackbar or result change.
                    if (tryCopyFileFromUri == null || !tryCopyFileFromUri.exists()) {
                        final String string4 = "File with uri '" + a12 + "' is null or does not exist";
                        AppLog.error("EditorActivity", "Could not save attachment as custom navigation drawer image", new IOException(string4));
                        return;
                    }
                    // The stored value is a file uri string for the copied file, not the source
                    // uri.
                    final String imageUri = Uri.fromFile(tryCopyFileFromUri).toString();
                    prefsEditor.editor.putString("settings_drawer_image_uri", imageUri).apply();
                    // The confirmation snackbar needs the view model; the preference and result
                    // are set even without it.
                    final AttachmentListViewModel viewModel3 = activity.viewModel;
                    if (viewModel3 != null) {
                        final ObservableValue events = viewModel3.events;
                        final ResourceText message = new ResourceText(null, R.string.navigation_drawer_header_image_updated, 0, null, 29);
                        final SnackbarModel snackbar = new SnackbarModel(message, null, null, 62);
                        events.emit(new OneShotEvent(new ShowSnackbarAction(snackbar)));
                    }
                    // Together with the extra, it tells the caller to refresh the navigation
                    // drawer header.
                    activity.resultCode = Activity.RESULT_OK;
                    activity.resultIntent.putExtra("key_navigation_drawer_header_image_refresh", true);
                }
                // Every event type that matches no branch, including already-handled events, ends
                // here with no effect.
                return;
            }
        }
    }
}
