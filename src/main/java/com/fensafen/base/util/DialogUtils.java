/*
 * Builds two-button alert dialogs and shows them at once. getDlgBuilder picks the dialog theme
 * from the layout direction of the context's locale. Both getAndShowDialog overloads start from
 * that builder, set a title resource, a message string and the two buttons, then create, show and
 * return the dialog. The caller's listener is attached to the positive button only, while the
 * negative button just dismisses.
 */
package com.fensafen.base.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.fensafen.base.R;

public class DialogUtils {

    /**
     * Reads the locale from the given context's current configuration, so contexts with different
     * locales can get different themes.
     */
    public static AlertDialog.Builder getDlgBuilder(Context context){
        // Only a right-to-left locale gets CommonDialogStyle; otherwise the context's default
        // dialog theme is used.
        boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale) == ViewCompat.LAYOUT_DIRECTION_RTL;
        AlertDialog.Builder builder;
        if(isRtl){
            builder = new AlertDialog.Builder(context, R.style.CommonDialogStyle);
        }else {
            builder = new AlertDialog.Builder(context);
        }
        return builder;
    }
    /**
     * 通用dialog， 标题， 内容，确定， 取消
     * @param context
     * @param title
     * @param content
     * @param listener
     * @return
     */

    public static AlertDialog getAndShowDialog(Context context, int title, String content,
                                               DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = getDlgBuilder(context);
        // title must be a string resource id, while content is literal text.
        builder.setTitle(title)
                .setMessage(content)
                .setPositiveButton(R.string.common_confirm, listener)
                .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();

        // Shown before returning, so the caller receives a dialog that is already on screen.
        dialog.show();
        return dialog;
    }

    /**
     * 支持自定义确定 ，取消按钮的文案
     * @param context
     * @param title
     * @param content
     * @param positiveStrId
     * @param negtiveStrId
     * @param listener
     * @return
     */
    public static AlertDialog getAndShowDialog(Context context, int title, String content,
                                               int positiveStrId, int negtiveStrId,
                                               DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = getDlgBuilder(context);

        // Resource ids are never 0, so 0 serves as a request for the default label; e.g. (0,
        // R.string.x) keeps the default confirm text and uses x for the negative button.
        if(positiveStrId == 0){
            positiveStrId = R.string.common_confirm;
        }
        if(negtiveStrId == 0){
            negtiveStrId = R.string.common_cancel;
        }
        builder.setTitle(title)
                .setMessage(content)
                .setPositiveButton(positiveStrId, listener)
                .setNegativeButton(negtiveStrId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
