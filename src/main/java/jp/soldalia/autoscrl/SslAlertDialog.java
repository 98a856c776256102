/*
 * Wraps a WebView SslErrorHandler in a yes/no dialog. "Yes" calls proceed(), while "no", Back or a
 * touch outside calls cancel(). The constructor builds the dialog and show() displays it. Its text
 * comes from the application context of ApplicationController, while the activity is used to build
 * the dialog itself.
 */
package jp.soldalia.autoscrl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * SSLエラーダイアログクラス
 */
public class SslAlertDialog {

    private SslErrorHandler handler = null;
    private AlertDialog dialog = null;

    /**
     * コンストラクタ
     * @param targetHandler
     * @param activity
     */
    public SslAlertDialog(SslErrorHandler targetHandler, Activity activity) {
        // When either argument is null the constructor returns early and dialog stays null, so
        // show() must not be called on such an instance.
        if (targetHandler == null || activity == null) {
            return;
        }
        this.handler = targetHandler;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Only the message and button text come from this context; the dialog's window belongs to
        // the activity given to the builder.
        Context context = ApplicationController.getInstance().getApplicationContext();

        builder.setMessage(context.getString(R.string.art_ssl_connect));
        builder.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                handler.proceed();
            }
        });
        builder.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        // Back or a touch outside cancels the dialog, which cancels the load as "no" does.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                handler.cancel();
            }
        });
        dialog = builder.create();
    }

    /**
     * ダイアログの表示
     */
    public void show() {
        dialog.show();
    }
}
