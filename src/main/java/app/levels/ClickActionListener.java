/*
 * Click handler whose behaviour is fixed by kind at construction: kind 0 hides the clicked view,
 * while kind 1 and any other value do nothing.
 */
package app.levels;

import android.view.View;

public final class ClickActionListener implements View.OnClickListener {
   public final int kind;

   public ClickActionListener(int kind) {
      this.kind = kind;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            // The view disappears but keeps its space in the layout.
            view.setVisibility(View.INVISIBLE);
            return;
         }
         case 1: {
            return;
         }
         default: {
            return;
         }
      }
   }
}
