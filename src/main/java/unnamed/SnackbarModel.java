/*
 * Immutable value describing a snackbar: its message, optional action text and color, and a
 * duration, with equality and hashing over those four fields.
 */
package unnamed;

public final class SnackbarModel {
   public final ResourceText message;
   public final ResourceText actionText;
   public final ColorSpec actionTextColor;
   public final SnackbarDuration duration;

   // Bits set in defaults make the matching arguments fall back to their defaults
   public SnackbarModel(ResourceText message, ResourceText actionText, ColorSpec actionTextColor, int defaults) {
      // Bit 8 picks SHORT, otherwise LONG; bits 2 and 4 drop the action text and the color. For
      // example, defaults 6 keeps LONG and nulls both action fields, while 8 keeps both and picks
      // SHORT.
      SnackbarDuration length = (defaults & 8) != 0 ? SnackbarDuration.SHORT : SnackbarDuration.LONG;
      ResourceText text = (defaults & 2) != 0 ? null : actionText;
      ColorSpec color = (defaults & 4) != 0 ? null : actionTextColor;
      this.message = message;
      this.actionText = text;
      this.actionTextColor = color;
      this.duration = length;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SnackbarModel)) {
         return false;
      } else {
         SnackbarModel model = (SnackbarModel)other;
         // The message is dereferenced directly, so it must be non-null; the optional fields go
         // through ObjectUtils.areEqual instead.
         if (!this.message.equals(model.message)) {
            return false;
         } else if (!ObjectUtils.areEqual(this.actionText, model.actionText)) {
            return false;
         } else if (!ObjectUtils.areEqual(this.actionTextColor, model.actionTextColor)) {
            return false;
         } else {
            return this.duration == model.duration;
         }
      }
   }

   @Override
   public final int hashCode() {
      // A null message fails here too, while null action fields contribute 0.
      int messageHash = this.message.hashCode();
      ResourceText actionText = this.actionText;
      int colorHash = 0;
      int actionTextHash;
      if (actionText == null) {
         actionTextHash = 0;
      } else {
         actionTextHash = actionText.hashCode();
      }

      ColorSpec actionTextColor = this.actionTextColor;
      if (actionTextColor != null) {
         colorHash = actionTextColor.hashCode();
      }

      // Each field is folded in with the usual multiply-by-31 pattern. The last two terms hash the
      // constants true and false, matching the fixed isSwipeable and isIgnoreGestureBottomInset
      // values that toString prints.
      return ((((messageHash * 31 + actionTextHash) * 31 + colorHash) * 31 + this.duration.hashCode()) * 31 + Boolean.hashCode(true)) * 31 + Boolean.hashCode(false);
   }

   @Override
   public final String toString() {
      return "UIModelSnackbar(message=" + this.message + ", actionText=" + this.actionText + ", actionTextColor=" + this.actionTextColor + ", duration=" + this.duration + ", isSwipeable=true, isIgnoreGestureBottomInset=false)";
   }
}
