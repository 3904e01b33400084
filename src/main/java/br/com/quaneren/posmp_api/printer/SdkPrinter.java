/*
 * Prints through a bound Android service. The constructor binds to it, and when the binding
 * arrives the connection callback starts a print session, fetches the PrinterService2 driver,
 * applies the MODE_NORMAL settings and clears disconnected. Each print call starts a thread
 * running PrintBitmapTask, PrintTextTask or an inline job, and each of these waits up to 2 seconds
 * for disconnected to clear before using printerDriver. disconnect tears the binding down only
 * when the driver reports status 100. The nested interfaces hold the numeric codes passed to the
 * driver.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import br.com.quaneren.posmp_api.ApiConstants;
import br.com.quaneren.posmp_api.PrinterService2;

class SdkPrinter extends Printer {

    static final int PAPER_OUT_CODE = 240;
    private Context context;
    /**
     * Set when the service binds; disconnect uses it to clear the print config.
     */
    private UDeviceService printerService;
    /**
     * Null until the binding arrives; PrintBitmapTask and PrintTextTask read it directly.
     */
    PrinterService2 printerDriver;
    /**
     * Starts true and turns false only after onServiceConnected has finished setup;
     * onServiceDisconnected and disconnect set it back to true.
     */
    boolean disconnected;

    public SdkPrinter(Context context) {
        this.context = context;
        disconnected = true;
        // Binding is asynchronous, so the constructor returns before printerDriver exists.
        printServiceConnection();
    }

    /**
     * The whole JPEG, at quality 100, is held in memory as a byte array.
     */
    public static InputStream compressToJpeg(Bitmap bitmap) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

        return new ByteArrayInputStream(outputStream.toByteArray());
    }

    /**
     * Each mode sets all four driver parameters, and any other value leaves them unchanged; the
     * binding callback applies MODE_NORMAL.
     */
    private void setPrintMode(int mode) throws RemoteException {
        if (mode == MODE_NORMAL) {
            printerDriver.setHeatLevel(2);
            printerDriver.setLineSpacing(1);
            printerDriver.setGrayLevel(4);
            printerDriver.setPrintSpeed(1);
        } else if (mode == MODE_DRAFT) {
            printerDriver.setHeatLevel(1);
            printerDriver.setLineSpacing(1);
            printerDriver.setGrayLevel(3);
            printerDriver.setPrintSpeed(1);
        } else if (mode == MODE_DARK) {
            printerDriver.setHeatLevel(2);
            printerDriver.setLineSpacing(4);
            printerDriver.setGrayLevel(4);
            printerDriver.setPrintSpeed(4);
        }
    }

    @Override
    public void print(Bitmap bitmap) {
        this.print(bitmap, null);
    }

    @Override
    public void print(Bitmap bitmap, PrinterListener listener) {
        // Returns at once; the outcome arrives through the task's callback or its error path.
        new Thread(new PrintBitmapTask(this, bitmap, listener)).start();
    }

    @Override
    public void print(String message) {
        this.print(message, null);
    }

    @Override
    public void print(String message, PrinterListener listener) {
        new Thread(new PrintTextTask(this, message, listener)).start();
    }

    @Override
    public void print(final Bitmap bitmap, final String text, final int lineBreak) {

        // Unlike the task classes, this job has no listener: failures are only logged and the
        // registered callback does nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Waits up to 20 × 100 ms = 2 s for the binding, then goes on whether or not
                    // it arrived; without it the job fails in the catch below.
                    int numberTrying = 20; // 2 seconds
                    int trying = 0;
                    while (disconnected && trying < numberTrying) {
                        try {
                            //noinspection BusyWait
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        trying++;
                    }

                    String[] texts;

                    // A null text throws here, before the image step, so nothing is printed.
                    texts = text.split("\n");

                    // Verifica se o bitmap é nulo antes de tentar imprimi-lo
                    if (bitmap != null) {
                        Bitmap logoBitmap = bitmap;
                        int targetWidth = 380;
                        // Redimensiona o logoBitmap para encaixar na largura da página
                        logoBitmap = Bitmap.createScaledBitmap(logoBitmap, targetWidth, logoBitmap.getHeight(), false);

                        // Imprime a imagem
                        try {
                            InputStream logoInputStream = compressToJpeg(logoBitmap);
                            // available() on a ByteArrayInputStream equals the remaining byte
                            // count, so this one read fills the array.
                            byte[] imgData = new byte[logoInputStream.available()];
                            logoInputStream.read(imgData);
                            logoInputStream.close();
                            // The image goes out as raw JPEG bytes through writeData, not through
                            // BitmapPrintUtil as in the bitmap task.
                            printerDriver.writeData(PrinterStatus.STEP_1, imgData);
                        } catch (IOException e) {
                            // Wrapped so that the outer catch logs it and the text is not printed.
                            throw new RuntimeException(e);
                        }
                    }

                    printerDriver.setUnderline(PrinterStatus.STEP_6);
                    // Imprime o texto
                    for (String text : texts) {
                        printerDriver.printText(MODE_DRAFT, text);
                    }

                    if (ApiConstants.feedLineAuto) {
                        // This sends CODE_7, where the task classes send CODE_5.
                        printerDriver.setFontSize(PrinterCommand.CODE_7);
                    }

                    printerDriver.registerCallback(new OnPrintListener.OnPrintListenerStub() {
                        @Override
                        public void onError(int error) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void open() {

    }

    @Override
    public void eject() {
        // Runs only when feedLineAuto is false, the opposite case from the print paths.
        if (!ApiConstants.feedLineAuto) {
            try {
                printerDriver.setFontSize(PrinterCommand.CODE_5);
                printerDriver.registerCallback(new OnPrintListener.OnPrintListenerStub() {
                    @Override
                    public void onError(int error) throws RemoteException {

                    }

                    @Override
                    public void onFinish() throws RemoteException {

                    }
                });

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void close() {

    }

    @Override
    public void printServiceConnection() {
        // The service is addressed by action and package. If the service cannot be bound,
        // disconnected stays true, so each print waits 2 s and then fails in its catch.
        Intent intent = new Intent();
        intent.setAction("com.brirara.apiservice");
        intent.setPackage("com.brirara.apiservice");
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // disconnected is cleared last, so waiting jobs go ahead only after the driver is
                // fetched and MODE_NORMAL is applied; a RemoteException anywhere in this block
                // leaves the flag true.
                printerService = UDeviceService.Stub.asInterface(service);

                IBinder binder = new Binder();
                printerService.startPrint(null, binder);

                printerDriver = PrinterService2.Stub.asInterface(printerService.getBinder());

                setPrintMode(MODE_NORMAL);
                disconnected = false;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag changes; printerService and printerDriver keep their old values.
            disconnected = true;
        }
    };

    /**
     * Returns true once unbound. Any status other than 100, or a RemoteException, leaves the
     * binding in place and returns the current flag.
     */
    public boolean disconnect() {

        try {
            int status = printerDriver.getStatus();
            if (status == 100) {
                printerService.setPrintConfig(null);
                context.unbindService(serviceConnection);
                disconnected = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return disconnected;
    }

    /**
     * Plain numeric codes; the print paths and eject pass CODE_5 and CODE_7 to setFontSize.
     */
    public interface PrinterCommand {
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
        int CODE_9 = 9;
        int CODE_10 = 10;
    }

    public interface PrinterMode {
        int STATE_1 = 1;
        int STATE_2 = 2;
        int STATE_3 = 3;
        int STATE_4 = 4;
    }

    /**
     * The values skip 3: KIND_3 is 4, and each later constant is one above its index, up to KIND_9
     * at 10.
     */
    public interface PrinterFlag {
        int KIND_1 = 1;
        int KIND_2 = 2;
        int KIND_3 = 4;
        int KIND_4 = 5;
        int KIND_5 = 6;
        int KIND_6 = 7;
        int KIND_7 = 8;
        int KIND_8 = 9;
        int KIND_9 = 10;
    }

    /**
     * In the inline job, STEP_1 goes to writeData and STEP_6 to setUnderline.
     */
    public interface PrinterStatus {
        int STEP_1 = 1;
        int STEP_2 = 2;
        int STEP_3 = 3;
        int STEP_4 = 4;
        int STEP_5 = 5;
        int STEP_6 = 6;
    }

    /**
     * MODE_DRAFT is package-visible because PrintTextTask passes it to printText; the other two
     * modes stay private.
     */
    static final int MODE_DRAFT = 0;
    private static final int MODE_NORMAL = 1;
    private static final int MODE_DARK = 2;
}
