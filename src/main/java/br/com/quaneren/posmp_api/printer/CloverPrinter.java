/*
 * Turns the Printer calls into SDK print jobs. Each print variant wraps its work in a lambda that
 * run schedules on the TaskExecutor. Inside that task the account is fetched, the job runs, and
 * the listener, if one was given, hears the outcome. open, close and printServiceConnection do
 * nothing and keep no state.
 */
package br.com.quaneren.posmp_api.printer;

import android.accounts.Account;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.clover.sdk.util.CloverAccount;
import com.clover.sdk.v1.printer.job.ImagePrintJob2;
import com.clover.sdk.v1.printer.job.TextPrintJob;

import java.util.function.Consumer;

import br.com.quaneren.posmp_api.TaskExecutor;

/**
 * Clover C305/C405: hands text and image print jobs to the Clover engine through the Clover SDK,
 * one at a time on the shared TaskExecutor (image jobs must be built off the main thread). The SDK
 * has no feed call, so eject and setFeedLineAuto do nothing here.
 */
class CloverPrinter extends Printer {

    private final Context context;

    public CloverPrinter(Context context) {
        this.context = context;
    }

    @Override
    public void print(String text) {
        // Passes a null listener, so the outcome of this call is only logged and never reported
        // back.
        print(text, null);
    }

    @Override
    public void print(String text, PrinterListener listener) {
        run(account -> printText(text, account), listener);
    }

    @Override
    public void print(Bitmap bitmap) {
        print(bitmap, null);
    }

    @Override
    public void print(Bitmap bitmap, PrinterListener listener) {
        run(account -> printImage(bitmap, account), listener);
    }

    @Override
    public void print(Bitmap imgBmp, String text, int fontSize) {
        // When an image is given, it prints before the text in the same task, so both use one
        // account lookup and an exception from the image also skips the text. No listener is
        // passed, so this variant reports nothing.
        run(account -> {
            if (imgBmp != null) printImage(imgBmp, account);
            printText(text, account);
        }, null);
    }

    @Override
    public void eject() {

    }

    private void printText(String text, Account account) {
        new TextPrintJob.Builder().text(text).build().print(context, account);
    }

    private void printImage(Bitmap bitmap, Account account) {
        // Only called from lambdas handed to run, so it always executes on the executor's thread
        // and never on the caller's.
        new ImagePrintJob2.Builder(context).bitmap(bitmap).build().print(context, account);
    }

    /** Runs the job on the TaskExecutor with the Clover account, looked up once per job. */
    private void run(Consumer<Account> job, PrinterListener listener) {
        TaskExecutor.getInstance().execute(() -> {
            try {
                // If the account lookup or the job throws, the task skips onFinish and reports
                // onError with ERRO_DESCONHECIDO instead.
                job.accept(CloverAccount.getAccount(context));
                // onFinish sits inside the try, so a RemoteException thrown by it is also caught
                // and answered with onError.
                if (listener != null) listener.onFinish();
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    try {
                        // A RemoteException from onError is only logged here, so it is not
                        // rethrown into the executor task.
                        listener.onError(ERRO_DESCONHECIDO);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void open() {

    }

    @Override
    public void close() {

    }

    @Override
    public void printServiceConnection() {

    }
}
