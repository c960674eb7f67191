/*
 * Singleton dialog action that only dismisses its dialog, used as the cancel button of the
 * unsaved-work prompt.
 */
package dravovan.drawing.huaban.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object DismissDialogListener :
    QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
