/*
 * On any button click, runs the positive action and then the negative one, whichever button was
 * pressed. The dialog is dismissed only when both actions are null.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ActionDismissListener implements DialogInterface.OnClickListener {
  public final Function0<Unit> positiveAction;

  public final Function0<Unit> negativeAction;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // ret only records whether any action ran; it is never returned.
    Unit ret = null;
    if (positiveAction != null) {
      positiveAction.invoke();
      ret = Unit.INSTANCE;
    }
    if (negativeAction != null) {
      negativeAction.invoke();
      ret = Unit.INSTANCE;
    }
    // Without any action the dialog is simply closed.
    if (ret == null) {
      dialog.dismiss();
    }
  }

  public ActionDismissListener(Function0<Unit> positiveAction,
      Function0<Unit> negativeAction) {
    this.positiveAction = positiveAction;
    this.negativeAction = negativeAction;
  }

}
