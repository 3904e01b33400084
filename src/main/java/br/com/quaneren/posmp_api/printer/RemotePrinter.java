/*
 * Prints through a bound service: the constructor binds by the action and package in ApiConstants,
 * and the connection callback fills remoteService and the session used for printing, setting
 * density 7. Every print ends as a bitmap: text and bitmap-with-text go through page, and
 * print(Bitmap, PrinterListener) scales the image to 380 pixels wide, encodes it as JPEG and sends
 * the bytes with printRaw. After each job a listener is registered on the session, translating the
 * service's error code to ERRO_SEM_PAPEL or ERRO_DESCONHECIDO. close unbinds the service.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import br.com.quaneren.posmp_api.ApiConstants;

class RemotePrinter extends Printer {

    Context context;
    PrinterSession remoteService;
    PrinterInterface session;
    /**
     * Service error code reported as ERRO_SEM_PAPEL; every other code maps to ERRO_DESCONHECIDO.
     */
    private static int ERROR_CODE_FAILURE = 0xF0;

    private RemotePrinter(){}


    public RemotePrinter(Context context) {
        this.context = context;

        Intent intent = new Intent();
        intent.setAction(ApiConstants.serviceAction);
        intent.setPackage(ApiConstants.servicePackage);

        // bindService returns at once; the session exists only after onServiceConnected runs, so
        // prints issued before that find session null.
        boolean conexaoService = context.bindService(
                intent,
                connection,
                Context.BIND_AUTO_CREATE
        );

        if (conexaoService) {
            Log.e("conexaoService = ", "Sucesso");
        } else {
            Log.e("conexaoService = ", "Falha");
        }
    }

    //Método para converter um bitmap em JPEG e devolvê-lo como stream
    public static InputStream toJpegStream(Bitmap bmp)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps JPEG loss as low as it goes; any transparency in the bitmap is lost
        // here, since JPEG has no alpha channel.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArray = baos.toByteArray();

        return  new ByteArrayInputStream(byteArray);
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                remoteService = PrinterSession.Stub.asInterface(service);
                session = remoteService.getPrinter();
                // set start density
                session.setDensity(7);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void printServiceConnection() {

    }

    @Override
    public void print(Bitmap bitmap) {
        print(bitmap, null);
    }

    @Override
    public void print(Bitmap bitmap, PrinterListener listener) {
        try{
            // Only the width changes: a 760x400 bitmap becomes 380x400, so the image is squeezed
            // rather than scaled in proportion.
            Bitmap bmp1 = Bitmap.createScaledBitmap(bitmap, 380, bitmap.getHeight(),false);
            byte[] buf;
            try {
                InputStream inputStream = toJpegStream(bmp1);

                // For a ByteArrayInputStream available() is the whole remaining length, so one
                // read copies all the JPEG bytes into buf.
                buf = new byte[inputStream.available()];
                inputStream.read(buf);
                inputStream.close();


            } catch (IOException e) {
                // Wrapped unchecked and caught below with the other failures.
                throw new RuntimeException(e);
            }


            Bundle settings = new Bundle();
            // The bundle passes offset 0 and the scaled bitmap's width and height, not the
            // input's.
            settings.putInt("offset", 0);
            settings.putInt("width", bmp1.getWidth());
            settings.putInt("height", bmp1.getHeight());

            session.printRaw(settings, buf);

            // register listener
            if(listener != null){
                // A new listener is registered on every print, after printRaw has been called.
                session.registerListener(new PrinterListener.Stub(){
                    @Override
                    public void onFinish() throws RemoteException {
                        listener.onFinish();
                    }

                    @Override
                    public void onError(int errors) throws RemoteException {
                        if(errors == ERROR_CODE_FAILURE){
                            listener.onError(ERRO_SEM_PAPEL);
                        } else {
                            listener.onError(ERRO_DESCONHECIDO);
                        }

                    }
                });
            } else{
                session.registerListener(new LogPrinterListener());
            }

        }catch (Exception e) {
            // Also a null session, before the service has connected: the job is dropped.
            e.printStackTrace();
        }
    }

    @Override
    public void print(String text) {
        print(text, null);
    }

    @Override
    public void print(String text, PrinterListener listener) {
        // Text is drawn by page at font size 18 with no bitmap and printed as an image.
        print(page(context, null, text, 18), listener);
    }

    @Override
    public void print(Bitmap bitmap, String text, int fontSize) {
        print(page(context, bitmap, text, fontSize));
    }

    @Override
    public void open() {

    }

    @Override
    public void eject() {

    }

    @Override
    public void close() {
        context.unbindService(connection);
    }

    /**
     * Default listener for prints without one; it only logs the outcome.
     */
    class LogPrinterListener extends PrinterListener.Stub{
        @Override
        public void onFinish() throws RemoteException {
            Log.e("print finished","");
        }

        @Override
        public void onError(int error) throws RemoteException {
            Log.e("print error,errno: ",String.valueOf(error));
        }
    }
}
