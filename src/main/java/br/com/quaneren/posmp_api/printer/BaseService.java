/*
 * Binder contract for a printer-side service identified by the descriptor
 * wangpos.sdk4.base.IBaseService. Stub is the receiving side: a service subclasses it, and
 * onTransact unpacks each incoming parcel into a call on the subclass's methods. Proxy is the
 * sending side that asInterface hands out for a remote binder. Each wired Proxy method writes the
 * token and arguments, blocks in transact, then reads the exception header, the int result and any
 * out-array, recycling both parcels at the end. The two sides stay compatible only while every
 * transaction code and field order agree.
 */
package br.com.quaneren.posmp_api.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface IPC do serviço base do POSMP (descritor "wangpos.sdk4.base.IBaseService").
 */
public interface BaseService extends IInterface {

    /**
     * Only getStatus through checkFile, codes 22 to 33, have a binder path in both
     * Stub.onTransact and Proxy. The other methods are declared here but never dispatched by
     * onTransact.
     */
    int getState() throws RemoteException;

    int getError() throws RemoteException;

    int exchangeData(byte command, int length, int data, byte[] result, int[] status, String params) throws RemoteException;

    int exchangeData(int command, byte[] data, int offset, byte[] result, int[] status) throws RemoteException;

    int readData(byte[] buffer, int[] status) throws RemoteException;

    int setConfig(int config, int value) throws RemoteException;

    int transmit(int command, int flags, int length, byte[] data, int[] result, String params) throws RemoteException;

    int writeData(byte[] data, int[] result) throws RemoteException;

    int getVersion() throws RemoteException;

    int writeBuffer(byte[] data, int offset) throws RemoteException;

    int readBuffer(byte[] buffer, int[] status) throws RemoteException;

    int sendBuffer(byte[] data, int size) throws RemoteException;

    int readBlock(byte[] buffer, int[] status) throws RemoteException;

    int readResponse(byte[] buffer, int[] status) throws RemoteException;

    int readInfo(byte[] buffer, int[] status) throws RemoteException;

    int getCount() throws RemoteException;

    int transmit(int type, byte[] data, int offset, byte[] result, int[] statusCode) throws RemoteException;

    /**
     * This has the same arity as the int-first transmit above, and Java picks between them by the
     * static type of the first argument. So transmit(1, ...) calls the int form, and only a
     * byte-typed value such as (byte) 1 selects this one.
     */
    int transmit(byte command, int dataLength, int dataType, byte[] data, int[] result, String params) throws RemoteException;

    int transmit(int type, int startIndex, int length, byte[] data, int[] status) throws RemoteException;

    int setParam(int param, int value) throws RemoteException;

    int transmit2(int length, int command, int data, byte[] buffer, int[] result, String params) throws RemoteException;

    /**
     * The array is both input and output. Only its length crosses to the server, and the values
     * the server writes come back into the same array. A null array is sent as length -1.
     */
    int getStatus(int[] status) throws RemoteException;

    /**
     * Carried as code 23: only the interface token goes out, and the reply is the exception header
     * followed by one int.
     */
    int getMode() throws RemoteException;

    /**
     * Carried as code 24, with mode as the single int after the token.
     */
    int setMode(int mode) throws RemoteException;

    /**
     * Carried as code 25 and shaped like getMode: no arguments go out and one int comes back.
     */
    int reset() throws RemoteException;

    /**
     * Carried as code 26 with the values in declaration order. fontSize and alignment are both
     * ints, so only their position tells them apart on the wire.
     */
    int printText(String text, int fontSize, int alignment, boolean bold, boolean italic) throws RemoteException;

    /**
     * Carried as code 27, and the nine-argument overload below as code 28. The two floats go over
     * the wire as floats and the three booleans as 1 or 0.
     */
    int printStyledText(String text, int fontSize, float letterSpacing, float lineSpacing, int fontFace, int style, int alignment, boolean bold, boolean italic, boolean underline) throws RemoteException;

    /**
     * Same wire layout as the ten-argument form without the fontFace int, so two ints rather than
     * three sit between the floats and the three flags.
     */
    int printStyledText(String text, int fontSize, float letterSpacing, float lineSpacing, int style, int alignment, boolean bold, boolean italic, boolean underline) throws RemoteException;

    /**
     * Carried as code 29, and the five-argument overload below as code 30. The bitmap may be null,
     * which is sent as a 0 flag with no bitmap data.
     */
    int printBitmap(Bitmap bitmap, int offset, int alignment) throws RemoteException;

    /**
     * After the presence flag and optional bitmap come alignment, width, param1 and param2 as four
     * ints.
     */
    int printBitmap(Bitmap bitmap, int alignment, int width, int param1, int param2) throws RemoteException;

    /**
     * Carried as code 31: text, fontSize, then bold as 1 or 0.
     */
    int printLine(String text, int fontSize, boolean bold) throws RemoteException;

    /**
     * Carried as code 32: the content string followed by type, size, width and height as ints, and
     * the proxy returns the server's status unchanged.
     */
    int printBarcode(String content, int type, int size, int width, int height) throws RemoteException;

    /**
     * Carried as code 33 with the file name as the only argument, and the server's int comes back
     * unchanged.
     */
    int checkFile(String filename) throws RemoteException;

    int writeBytes(byte[] data) throws RemoteException;

    int readBytes(byte[] buffer) throws RemoteException;

    int readFrame2(byte[] buffer, int[] status) throws RemoteException;

    int writeFrame(byte[] data) throws RemoteException;

    int readFrame(byte[] buffer, int[] status) throws RemoteException;

    int sendFrame2(byte[] data, int[] status) throws RemoteException;

    int receiveFrame(byte[] data, int[] status) throws RemoteException;

    int sendFrame(byte[] data, int[] status) throws RemoteException;

    int getBufferSize() throws RemoteException;

    int writeChunk(int offset, byte[] length, int result) throws RemoteException;

    int writeChunk(byte[] data, int result) throws RemoteException;

    int cancel() throws RemoteException;

    int setTimeout(int timeout) throws RemoteException;

    int printAt(int data, int width, int height, int darkness, int status) throws RemoteException;

    int processWithCallback(int processId, String listener, int callbackId, int index, int size, int buffer, byte[] width, int height, byte[] param1, CallbackListener param2) throws RemoteException;

    int getLastError() throws RemoteException;

    int writeBlock(byte[] data, int size) throws RemoteException;

    int exchangeBlock(byte[] buffer, int param1, byte[] param2, int[] status) throws RemoteException;

    int exchangeBlock2(byte[] buffer, int param1, byte[] param2, int[] status) throws RemoteException;

    int sendCommand(int command, byte[] buffer) throws RemoteException;

    int execCommand(int command, int timeout, String buffer1, int param1, int param2, byte[] buffer2, int param3, byte[] param4, int param5, byte[] param6, int[] status) throws RemoteException;

    int execCommand(byte command, int param1, int param2, int param3, int param4, byte[] buffer1, int param5, byte[] buffer2, int param6, byte[] param7, int[] status) throws RemoteException;

    int execCommand(String command, int timeout, byte[] buffer1, int param1, byte[] buffer2, int param2, byte[] buffer3, int[] status) throws RemoteException;

    int execCommand(String command, int timeout, int param1, byte[] buffer1, int param2, byte[] buffer2, int param3, byte[] buffer3, int[] status) throws RemoteException;

    int loadFile(String filename) throws RemoteException;

    int execCommand(int command, int param1, int param2, byte[] buffer1, int param3, byte[] buffer2, byte[] buffer3, int[] status) throws RemoteException;

    int execCommand(int command, byte[] buffer, int[] status) throws RemoteException;

    int execCommand(int command, int param1, byte[] buffer1, byte[] buffer2, int[] status) throws RemoteException;

    int execCommand(int command, int param1, int param2, int param3, byte[] buffer, int[] status) throws RemoteException;

    int execCommand2(String command, int param1, int param2, byte[] buffer1, int param3, byte[] buffer2, int param4, byte[] buffer3, int[] status) throws RemoteException;

    int execCommand2(int command, int param1, String param2, int param3, int param4, byte[] buffer1, int param5, byte[] buffer2, int param6, byte[] buffer3, int[] status) throws RemoteException;

    int processWithCallback2(int processId, String param1, int param2, int param3, int param4, int param5, byte[] buffer1, int param6, byte[] buffer2, CallbackListener callback) throws RemoteException;

    /**
     * Stub de implementação para operacoes da interface da impressora.
     */
    abstract class Stub extends Binder implements BaseService {

        /** Descritor da interface IPC */
        private static final String DESCRIPTOR = "wangpos.sdk4.base.IBaseService";

        /** Código de transacao para getState */
        static final int TRANSACTION_getState = 1;

        /** Código de transacao para getError */
        static final int TRANSACTION_getError = 2;

        /** Código de transacao para exchangeDataByte */
        static final int TRANSACTION_exchangeDataByte = 3;

        /** Código de transacao para exchangeDataInt */
        static final int TRANSACTION_exchangeDataInt = 4;

        /** Código de transacao para readData */
        static final int TRANSACTION_readData = 5;

        /** Código de transacao para setConfig */
        static final int TRANSACTION_setConfig = 6;

        /** Código de transacao para transmitString */
        static final int TRANSACTION_transmitString = 7;

        /** Código de transacao para writeData */
        static final int TRANSACTION_writeData = 8;

        /** Código de transacao para getVersion */
        static final int TRANSACTION_getVersion = 9;

        /** Código de transacao para writeBuffer */
        static final int TRANSACTION_writeBuffer = 10;

        /** Código de transacao para readBuffer */
        static final int TRANSACTION_readBuffer = 11;

        /** Código de transacao para sendBuffer */
        static final int TRANSACTION_sendBuffer = 12;

        /** Código de transacao para readBlock */
        static final int TRANSACTION_readBlock = 13;

        /** Código de transacao para readResponse */
        static final int TRANSACTION_readResponse = 14;

        /** Código de transacao para readInfo */
        static final int TRANSACTION_readInfo = 15;

        /** Código de transacao para getCount */
        static final int TRANSACTION_getCount = 16;

        /** Código de transacao para transmitBuffers */
        static final int TRANSACTION_transmitBuffers = 17;

        /** Código de transacao para transmitBytes */
        static final int TRANSACTION_transmitBytes = 18;

        /** Código de transacao para transmitInts */
        static final int TRANSACTION_transmitInts = 19;

        /** Código de transacao para setParam */
        static final int TRANSACTION_setParam = 20;

        /** Código de transacao para transmitMixed */
        static final int TRANSACTION_transmitMixed = 21;

        /** Código de transacao para getStatus */
        static final int TRANSACTION_getStatus = 22;

        /** Código de transacao para getMode */
        static final int TRANSACTION_getMode = 23;

        /** Código de transacao para setMode */
        static final int TRANSACTION_setMode = 24;

        /** Código de transacao para reset */
        static final int TRANSACTION_reset = 25;

        /** Código de transacao para printText */
        static final int TRANSACTION_printText = 26;

        /** Código de transacao para printStyledText */
        static final int TRANSACTION_printStyledText = 27;

        /** Código de transacao para printStyledTextShort */
        static final int TRANSACTION_printStyledTextShort = 28;

        /** Código de transacao para printBitmap */
        static final int TRANSACTION_printBitmap = 29;

        /** Código de transacao para printBitmapArea */
        static final int TRANSACTION_printBitmapArea = 30;

        /** Código de transacao para printLine */
        static final int TRANSACTION_printLine = 31;

        /** Código de transacao para printBarcode */
        static final int TRANSACTION_printBarcode = 32;

        /** Código de transacao para checkFile */
        static final int TRANSACTION_checkFile = 33;

        /** Código de transacao para writeBytes */
        static final int TRANSACTION_writeBytes = 34;

        /** Código de transacao para readBytes */
        static final int TRANSACTION_readBytes = 35;

        /** Código de transacao para readFrameTimeout */
        static final int TRANSACTION_readFrameTimeout = 36;

        /** Código de transacao para writeFrame */
        static final int TRANSACTION_writeFrame = 37;

        /** Código de transacao para readFrame */
        static final int TRANSACTION_readFrame = 38;

        /** Código de transacao para sendFrame */
        static final int TRANSACTION_sendFrame = 39;

        /** Código de transacao para receiveFrame */
        static final int TRANSACTION_receiveFrame = 40;

        /** Código de transacao para sendFrameRaw */
        static final int TRANSACTION_sendFrameRaw = 41;

        /** Código de transacao para getBufferSize */
        static final int TRANSACTION_getBufferSize = 42;

        /** Código de transacao para writeChunk */
        static final int TRANSACTION_writeChunk = 43;

        /** Código de transacao para writeChunkAt */
        static final int TRANSACTION_writeChunkAt = 44;

        /** Código de transacao para cancel */
        static final int TRANSACTION_cancel = 45;

        /** Código de transacao para setTimeout */
        static final int TRANSACTION_setTimeout = 46;

        /** Código de transacao para printAt */
        static final int TRANSACTION_printAt = 47;

        /** Código de transacao para processWithCallback */
        static final int TRANSACTION_processWithCallback = 48;

        /** Código de transacao para getLastError */
        static final int TRANSACTION_getLastError = 49;

        /** Código de transacao para writeBlock */
        static final int TRANSACTION_writeBlock = 50;

        /** Código de transacao para exchangeBlock */
        static final int TRANSACTION_exchangeBlock = 51;

        /** Código de transacao para exchangeBlockRaw */
        static final int TRANSACTION_exchangeBlockRaw = 52;

        /** Código de transacao para sendCommand */
        static final int TRANSACTION_sendCommand = 53;

        /** Código de transacao para execCommand */
        static final int TRANSACTION_execCommand = 54;

        /** Código de transacao para execCommandByte */
        static final int TRANSACTION_execCommandByte = 55;

        /** Código de transacao para execCommandString */
        static final int TRANSACTION_execCommandString = 56;

        /** Código de transacao para execCommandStringWide */
        static final int TRANSACTION_execCommandStringWide = 57;

        /** Código de transacao para loadFile */
        static final int TRANSACTION_loadFile = 58;

        /** Código de transacao para execCommandWide */
        static final int TRANSACTION_execCommandWide = 59;

        /** Código de transacao para execCommandArray */
        static final int TRANSACTION_execCommandArray = 60;

        /** Código de transacao para execCommandPair */
        static final int TRANSACTION_execCommandPair = 61;

        /** Código de transacao para execCommandQuad */
        static final int TRANSACTION_execCommandQuad = 62;

        /** Código de transacao para execCommandStringCallback */
        static final int TRANSACTION_execCommandStringCallback = 63;

        /** Código de transacao para execCommandIntCallback */
        static final int TRANSACTION_execCommandIntCallback = 64;

        /** Código de transacao para processWithCallbackAlt */
        static final int TRANSACTION_processWithCallbackAlt = 65;

        /**
         * Registra esta instância como implementação local da interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR, so asInterface can find it through
            // queryLocalInterface in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converte um IBinder em uma interface BaseService.
         *
         * @param obj Objeto IBinder a ser convertido
         * @return BaseService implementação, ou null se obj for null
         */
        public static BaseService asInterface(IBinder obj) {
            // A null binder maps to null, so callers have to check the result before calling
            // through it.
            if (obj == null) {
                return null;
            } else {
                // The lookup key has to equal the descriptor the constructor attached. With any
                // other string the local Stub would never be found, and even in-process calls
                // would be marshalled through Proxy.
                IInterface local = obj.queryLocalInterface(DESCRIPTOR);
                // In the same process, queryLocalInterface returns the Stub attached in the
                // constructor and calls go straight to it with no marshalling. Otherwise the
                // binder is wrapped in Proxy.
                return (local != null && local instanceof BaseService)
                    ? (BaseService) local
                    : new BaseService.Stub.Proxy(obj);
            }
        }

        /**
         * Obtem o objeto binder subjacente.
         *
         * @return IBinder associado a este serviço
         */
        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so a service can hand this object out directly as its
            // IBinder.
            return this;
        }

        /**
         * Executa uma chamada IPC à classe.
         * Gerencia e roteia códigos de transacao para implementações de métodos.
         *
         * @param code Código de transacao identificando a operacao IPC
         * @param data Pacote contendo argumentos de entrada
         * @param reply Pacote para dados de saída/resposta
         * @param flags Flags de controle IPC
         * @return true se a chamada foi manipulada
         * @throws RemoteException Se o IPC falhar
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes 22 to 33 and INTERFACE_TRANSACTION are handled here. Each case must read
            // its arguments in exactly the order and types that the matching Proxy method writes
            // them. A Parcel carries no field names, so one shifted or mistyped read corrupts
            // every value after it.
            switch(code) {
                // In: the token, then the array length. Out: the exception header, the result int,
                // then the array, or -1 when it is null.
                case TRANSACTION_getStatus: { // 22
                    // Rejects a parcel whose interface token differs from DESCRIPTOR. It must come
                    // before any argument read, because the token is written ahead of the
                    // arguments.
                    data.enforceInterface(DESCRIPTOR);
                    // The caller sends only the array length, not the contents, and -1 stands for
                    // a null array.
                    int readIntArraySize = data.readInt();
                    int[] pIntArray = null;
                    // A negative length leaves the array null, so getStatus must accept null,
                    // and writeIntArray then sends -1 back. A length of 4 gives a zeroed int[4]
                    // for the implementation to fill.
                    if (readIntArraySize >= 0) {
                        // A length of 0 gives an empty array rather than null, so the reply then
                        // carries length 0 instead of -1.
                        pIntArray = new int[readIntArraySize];
                    }

                    // Incoming transactions run on the binder thread pool of the receiving
                    // process, so the implementation may be entered by several callers at once.
                    int resIntArray = this.getStatus(pIntArray);
                    // The exception header has to come before the result, because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(resIntArray);
                    // The filled array comes after the result int, and Proxy reads them back in
                    // that order.
                    reply.writeIntArray(pIntArray);
                    // Returning true marks the code as handled, and the reply parcel is sent back
                    // to the waiting caller.
                    return true;
                }
                // In: the token only. Out: the exception header and the mode int.
                case TRANSACTION_getMode: { // 23
                    data.enforceInterface(DESCRIPTOR);
                    int mode = this.getMode();
                    reply.writeNoException();
                    reply.writeInt(mode);
                    return true;
                }
                case TRANSACTION_setMode: { // 24
                    data.enforceInterface(DESCRIPTOR);
                    // The single int argument is read inline, straight after the token check.
                    int resSetMode = this.setMode(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(resSetMode);
                    return true;
                }
                // Same shape as code 23: no arguments, and the exception header plus one int go
                // back.
                case TRANSACTION_reset: { // 25
                    data.enforceInterface(DESCRIPTOR);
                    int resRest = this.reset();
                    reply.writeNoException();
                    reply.writeInt(resRest);
                    return true;
                }
                case TRANSACTION_printText: { // 26
                    data.enforceInterface(DESCRIPTOR);
                    // Parcel.readString returns null when the sender wrote a null String, so text
                    // can be null here.
                    String text = data.readString();
                    // The read order text, fontSize, alignment, bold, italic mirrors the writes in
                    // Proxy.printText.
                    int fontSize = data.readInt();
                    int alignment = data.readInt();
                    // Booleans travel as ints. The proxy writes 1 or 0, and any nonzero value
                    // reads as true.
                    boolean bold = data.readInt() != 0;
                    boolean italic = data.readInt() != 0;
                    // Arguments pass on in the order they were read. fontSize and alignment are
                    // both ints, so a swap in either side's order would still compile and would
                    // silently exchange them.
                    int resPrintText = this.printText(text, fontSize, alignment, bold, italic);
                    reply.writeNoException();
                    reply.writeInt(resPrintText);
                    return true;
                }
                // This is the overload with the extra int (lineSpacing). The one without it uses
                // code 28, and the argument count read here is the only thing that picks the
                // overload.
                case TRANSACTION_printStyledText: { // 27
                    data.enforceInterface(DESCRIPTOR);

                    String text = data.readString();
                    // In the interface order, param2 to param7 are fontSize, letterSpacing,
                    // lineSpacing, fontFace, style and alignment.
                    int param2 = data.readInt();
                    // The two spacing values are floats and must be read with readFloat to match
                    // writeFloat in the proxy. Reading them as ints would shift every later
                    // argument.
                    float param3 = data.readFloat();
                    float param4 = data.readFloat();
                    // Three ints follow the floats here, one more than in code 28, and they map to
                    // fontFace, style and alignment.
                    int param5 = data.readInt();
                    int param6 = data.readInt();
                    int param7 = data.readInt();
                    // flag1 to flag3 are bold, italic and underline.
                    boolean flag1 = data.readInt() != 0;
                    boolean flag2 = data.readInt() != 0;
                    boolean flag3 = data.readInt() != 0;

                    int res = this.printStyledText(text, param2, param3, param4, param5, param6, param7, flag1, flag2, flag3);
                    reply.writeNoException();
                    reply.writeInt(res);
                    return true;
                }
                // Layout: a string, an int, two floats, two ints and three flags. The two ints
                // after the floats map to style and alignment.
                case TRANSACTION_printStyledTextShort: { // 28
                    data.enforceInterface(DESCRIPTOR);

                    String text = data.readString();
                    int param2 = data.readInt();
                    float param3 = data.readFloat();
                    float param4 = data.readFloat();
                    int param5 = data.readInt();
                    int param6 = data.readInt();
                    boolean flag1 = data.readInt() != 0;
                    boolean flag2 = data.readInt() != 0;
                    boolean flag3 = data.readInt() != 0;

                    // Nine arguments select the shorter overload at compile time, which matches
                    // the code 28 layout.
                    int res = this.printStyledText(text, param2, param3, param4, param5, param6, flag1, flag2, flag3);
                    reply.writeNoException();
                    reply.writeInt(res);
                    return true;
                }
                // Layout: the presence flag, the bitmap bytes when the flag is nonzero, then
                // offset and alignment.
                case TRANSACTION_printBitmap: { // 29
                    data.enforceInterface(DESCRIPTOR);

                    Bitmap bmp = null;
                    // A leading int says whether a Bitmap follows. Zero means null with no bitmap
                    // bytes in the parcel, and nonzero means Bitmap.CREATOR consumes the bitmap
                    // before the ints are read.
                    if (data.readInt() != 0) {
                        // CREATOR builds a new Bitmap from the parcel bytes, so the implementation
                        // never holds the caller's own Bitmap object.
                        bmp = Bitmap.CREATOR.createFromParcel(data);
                    }
                    // param1 and param2 are offset and alignment, in the interface order.
                    int param1 = data.readInt();
                    int param2 = data.readInt();

                    // bmp is null whenever the flag was 0, so printBitmap implementations must
                    // accept a null bitmap.
                    int res = this.printBitmap(bmp, param1, param2);
                    reply.writeNoException();
                    reply.writeInt(res);
                    return true;
                }
                // This is the five-argument printBitmap overload; the three-argument one uses code
                // 29.
                case TRANSACTION_printBitmapArea: { // 30
                    data.enforceInterface(DESCRIPTOR);

                    Bitmap bmp = null;
                    if (data.readInt() != 0) {
                        bmp = Bitmap.CREATOR.createFromParcel(data);
                    }
                    // param2 to param5 map to alignment, width, param1 and param2 of the
                    // five-argument overload.
                    int param2 = data.readInt();
                    int param3 = data.readInt();
                    int param4 = data.readInt();
                    int param5 = data.readInt();

                    int res = this.printBitmap(bmp, param2, param3, param4, param5);
                    reply.writeNoException();
                    reply.writeInt(res);
                    return true;
                }
                // Layout: text, fontSize, then one flag for bold.
                case TRANSACTION_printLine: { // 31
                    data.enforceInterface(DESCRIPTOR);

                    String text = data.readString();
                    int param2 = data.readInt();
                    boolean flag1 = data.readInt() != 0;

                    int res = this.printLine(text, param2, flag1);
                    reply.writeNoException();
                    reply.writeInt(res);
                    return true;
                }
                // Layout: the content string, then type, size, width and height as four ints.
                case TRANSACTION_printBarcode: { // 32
                    data.enforceInterface(DESCRIPTOR);

                    String text = data.readString();
                    int param2 = data.readInt();
                    int param3 = data.readInt();
                    int param4 = data.readInt();
                    int param5 = data.readInt();

                    int resPrintBarcode = this.printBarcode(text, param2, param3, param4, param5);
                    reply.writeNoException();
                    reply.writeInt(resPrintBarcode);
                    return true;
                }
                // Layout: a single string, the file name, which can arrive as null.
                case TRANSACTION_checkFile: { // 33
                    data.enforceInterface(DESCRIPTOR);

                    String text1 = data.readString();
                    int resCheckFile = this.checkFile(text1);
                    reply.writeNoException();
                    reply.writeInt(resCheckFile);
                    return true;
                }
                // Answers the binder framework's descriptor query. No interface token is sent with
                // it, so nothing is enforced and no exception header is written.
                case INTERFACE_TRANSACTION:
                    // This string is what a remote caller's IBinder.getInterfaceDescriptor
                    // returns.
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Any other code goes to Binder.onTransact, including the codes 1 to 21 and 34 to 65
            // declared in this class.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Implementação de proxy para comunicação IPC.
         * Gerencia a serialização e desserialização de parâmetros.
         * Apenas as operações 22 a 33 são enviadas pelo binder; as demais retornam 0.
         */
        private static class Proxy implements BaseService {

            /**
             * The remote handle given by asInterface. Every wired method transacts on it, and it
             * is never reassigned.
             */
            private IBinder binder;

            /**
             * Created only by asInterface, for a binder that has no matching local interface.
             */
            Proxy(IBinder remote) {
                binder = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote handle, whereas Stub.asBinder returns the Stub itself.
                return binder;
            }

            /**
             * Answered locally from DESCRIPTOR, with no binder call.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int getState() throws RemoteException {
                return 0;
            }

            @Override
            public int getError() throws RemoteException {
                return 0;
            }

            @Override
            public int exchangeData(byte param1, int param2, int param3, byte[] param4, int[] param5, String param6) throws RemoteException {
                return 0;
            }

            @Override
            public int exchangeData(int param1, byte[] param2, int param3, byte[] param4, int[] param5) throws RemoteException {
                return 0;
            }

            @Override
            public int readData(byte[] param1, int[] param2) throws RemoteException {
                return 0;
            }

            @Override
            public int setConfig(int param1, int param2) throws RemoteException {
                return 0;
            }

            @Override
            public int transmit(int param1, int param2, int param3, byte[] param4, int[] param5, String param6) throws RemoteException {
                return 0;
            }

            @Override
            public int writeData(byte[] param1, int[] param2) throws RemoteException {
                return 0;
            }

            @Override
            public int getVersion() throws RemoteException {
                return 0;
            }

            @Override
            public int writeBuffer(byte[] param1, int param2) throws RemoteException {
                return 0;
            }

            @Override
            public int readBuffer(byte[] param1, int[] param2) throws RemoteException {
                return 0;
            }

            @Override
            public int sendBuffer(byte[] param1, int param2) throws RemoteException {
                return 0;
            }

            @Override
            public int readBlock(byte[] param1, int[] param2) throws RemoteException {
                return 0;
            }

            @Override
            public int readResponse(byte[] param1, int[] param2) throws RemoteException {
                return 0;
            }

            @Override
            public int readInfo(byte[] param1, int[] param2) throws RemoteException {
                return 0;
            }

            @Override
            public int getCount() throws RemoteException {
                return 0;
            }

            @Override
            public int transmit(int param1, byte[] param2, int param3, byte[] param4, int[] param5) throws RemoteException {
                return 0;
            }

            @Override
            public int transmit(byte param1, int param2, int param3, byte[] param4, int[] param5, String param6) throws RemoteException {
                return 0;
            }

            @Override
            public int transmit(int param1, int param2, int param3, byte[] param4, int[] param5) throws RemoteException {
                return 0;
            }

            @Override
            public int setParam(int param1, int param2) throws RemoteException {
                return 0;
            }

            @Override
            public int transmit2(int param1, int param2, int param3, byte[] param4, int[] param5, String param6) throws RemoteException {
                return 0;
            }

            @Override
            public int getStatus(int[] values) throws RemoteException {
                // Each call takes two parcels from the pool: data carries the token and arguments
                // out, and reply brings the exception header and results back.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // The result is held outside the try because the array must also be read before
                // the method returns.
                int result = 0;
                try {
                    // The token must equal DESCRIPTOR exactly. On a mismatch the server's
                    // enforceInterface throws SecurityException, which readException then rethrows
                    // in this thread.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the length is marshalled; the current contents of values never reach
                    // the server.
                    if (values == null) {
                        // For example, a null values array sends -1 and the server's getStatus
                        // receives null, while values of length 4 sends 4 and the server gets a
                        // fresh zeroed int[4].
                        data.writeInt(-1);
                    } else {
                        data.writeInt(values.length);
                    }
                    // Flags 0 makes the call synchronous, so reply is filled before transact
                    // returns.
                    binder.transact(TRANSACTION_getStatus, data, reply, 0);
                    // Rethrows an exception raised by the server implementation before any result
                    // is read, so a failed call never returns a leftover int.
                    reply.readException();
                    // result keeps 0 only on paths that throw, so any value actually returned came
                    // from the server.
                    result = reply.readInt();
                    // Copies the returned ints into the caller's own array in place, which is how
                    // this out-parameter gets its values. The server sends back an array of the
                    // length it received, so the two lengths agree.
                    if (values != null) {
                        // readIntArray throws when the returned length differs from values.length,
                        // for example 3 ints sent back into a 4-slot array. The Stub here returns
                        // the same array it allocated, so its length always matches.
                        reply.readIntArray(values);
                    }
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    // Neither may be touched after recycle.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getMode() throws RemoteException {
                // Same pattern as getStatus without the out-array: token, transact, exception
                // header, then one int.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(TRANSACTION_getMode, data, reply, 0);
                    // Throws here instead of returning when the server's getMode raised an
                    // exception that the binder can carry back.
                    reply.readException();
                    // The int is read inside the try, so it is taken before finally recycles
                    // reply.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setMode(int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The argument is written after the interface token, because the server
                    // enforces the token before reading mode.
                    data.writeInt(mode);
                    // Code 24 must pair with the Stub case that reads one int after the token.
                    binder.transact(TRANSACTION_setMode, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int reset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same shape as getMode, under code 25.
                    binder.transact(TRANSACTION_reset, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int printText(String param1, int param2, int param3, boolean param4, boolean param5) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Parcel.writeString accepts null, and the server side then reads null back.
                    data.writeString(param1);
                    // fontSize goes before alignment, the order in which the Stub reads them.
                    data.writeInt(param2);
                    data.writeInt(param3);
                    // Booleans are sent as 1 or 0, and the server reads any nonzero value as true.
                    data.writeInt(param4 ? 1 : 0);
                    data.writeInt(param5 ? 1 : 0);
                    // Code 26 selects the Stub case that reads this exact five-field layout.
                    binder.transact(TRANSACTION_printText, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int printStyledText(String param1, int param2, float param3, float param4, int param5, int param6, int param7, boolean param8, boolean param9, boolean param10) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param1);
                    data.writeInt(param2);
                    // letterSpacing and lineSpacing, for example 1.5f, keep their fraction because
                    // they cross as floats rather than ints.
                    data.writeFloat(param3);
                    data.writeFloat(param4);
                    data.writeInt(param5);
                    data.writeInt(param6);
                    // param5 to param7 are fontFace, style and alignment, and the third of these
                    // ints is the one the nine-argument overload does not send.
                    data.writeInt(param7);
                    data.writeInt(param8 ? 1 : 0);
                    data.writeInt(param9 ? 1 : 0);
                    data.writeInt(param10 ? 1 : 0);
                    // Code 27 pairs with the Stub case that reads three ints after the floats.
                    binder.transact(TRANSACTION_printStyledText, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int printStyledText(String param1, int param2, float param3, float param4, int param5, int param6, boolean param7, boolean param8, boolean param9) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param1);
                    data.writeInt(param2);
                    data.writeFloat(param3);
                    data.writeFloat(param4);
                    // Only style and alignment follow the floats here, two ints where the longer
                    // form sends three.
                    data.writeInt(param5);
                    data.writeInt(param6);
                    data.writeInt(param7 ? 1 : 0);
                    data.writeInt(param8 ? 1 : 0);
                    data.writeInt(param9 ? 1 : 0);
                    // This overload sends code 28, and the longer one with the extra int sends 27.
                    // Swapping them would make the server read a different number of fields.
                    binder.transact(TRANSACTION_printStyledTextShort, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int printBitmap(Bitmap param1, int param2, int param3) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The presence flag has to come before the bitmap bytes, because the server
                    // reads the flag first to decide whether to unparcel a Bitmap.
                    if (param1 != null) {
                        data.writeInt(1);
                        // writeToParcel with flags 0 copies the bitmap into the parcel. A large
                        // bitmap can therefore exceed the binder transaction buffer, and transact
                        // then throws TransactionTooLargeException.
                        param1.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // param2 and param3 are offset and alignment, in the order the Stub reads them
                    // after the bitmap.
                    data.writeInt(param2);
                    data.writeInt(param3);
                    binder.transact(TRANSACTION_printBitmap, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int printBitmap(Bitmap param1, int param2, int param3, int param4, int param5) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same presence-flag encoding as the three-argument overload, so a null bitmap
                    // sends only a 0.
                    if (param1 != null) {
                        data.writeInt(1);
                        param1.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Four ints follow: alignment, width, param1 and param2 of the interface
                    // overload.
                    data.writeInt(param2);
                    data.writeInt(param3);
                    data.writeInt(param4);
                    data.writeInt(param5);
                    // The five-argument overload sends code 30, and the server reads four ints
                    // after the bitmap.
                    binder.transact(TRANSACTION_printBitmapArea, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int printLine(String param1, int param2, boolean param3) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param1);
                    data.writeInt(param2);
                    // The single flag is bold, sent as 1 or 0.
                    data.writeInt(param3 ? 1 : 0);
                    binder.transact(TRANSACTION_printLine, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int printBarcode(String param1, int param2, int param3, int param4, int param5) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The content comes first, then type, size, width and height, the order the
                    // Stub reads them for code 32.
                    data.writeString(param1);
                    data.writeInt(param2);
                    data.writeInt(param3);
                    data.writeInt(param4);
                    data.writeInt(param5);
                    binder.transact(TRANSACTION_printBarcode, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int checkFile(String param1) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the file name follows the token; null is allowed and reaches the server
                    // as null.
                    data.writeString(param1);
                    binder.transact(TRANSACTION_checkFile, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int writeBytes(byte[] param1) throws RemoteException {
                return 0;
            }

            @Override
            public int readBytes(byte[] param1) throws RemoteException {
                return 0;
            }

            @Override
            public int readFrame2(byte[] param1, int[] param2) throws RemoteException {
                return 0;
            }

            @Override
            public int writeFrame(byte[] param1) throws RemoteException {
                return 0;
            }

            @Override
            public int readFrame(byte[] param1, int[] param2) throws RemoteException {
                return 0;
            }

            @Override
            public int sendFrame2(byte[] param1, int[] param2) throws RemoteException {
                return 0;
            }

            @Override
            public int receiveFrame(byte[] param1, int[] param2) throws RemoteException {
                return 0;
            }

            @Override
            public int sendFrame(byte[] param1, int[] param2) throws RemoteException {
                return 0;
            }

            @Override
            public int getBufferSize() throws RemoteException {
                return 0;
            }

            @Override
            public int writeChunk(byte[] param1, int param2) throws RemoteException {
                return 0;
            }

            @Override
            public int writeChunk(int param1, byte[] param2, int param3) throws RemoteException {
                return 0;
            }

            @Override
            public int cancel() throws RemoteException {
                return 0;
            }

            @Override
            public int setTimeout(int param1) throws RemoteException {
                return 0;
            }

            @Override
            public int printAt(int param1, int param2, int param3, int param4, int param5) throws RemoteException {
                return 0;
            }

            @Override
            public int processWithCallback(int param1, String param2, int param3, int param4, int param5, int param6, byte[] param7, int param8, byte[] param9, CallbackListener param10) throws RemoteException {
                return 0;
            }

            @Override
            public int getLastError() throws RemoteException {
                return 0;
            }

            @Override
            public int writeBlock(byte[] param1, int param2) throws RemoteException {
                return 0;
            }

            @Override
            public int exchangeBlock(byte[] param1, int param2, byte[] param3, int[] param4) throws RemoteException {
                return 0;
            }

            @Override
            public int exchangeBlock2(byte[] param1, int param2, byte[] param3, int[] param4) throws RemoteException {
                return 0;
            }

            @Override
            public int sendCommand(int param1, byte[] param2) throws RemoteException {
                return 0;
            }

            @Override
            public int execCommand(int param1, int param2, String param3, int param4, int param5, byte[] param6, int param7, byte[] param8, int param9, byte[] param10, int[] param11) throws RemoteException {
                return 0;
            }

            @Override
            public int execCommand(byte param1, int param2, int param3, int param4, int param5, byte[] param6, int param7, byte[] param8, int param9, byte[] param10, int[] param11) throws RemoteException {
                return 0;
            }

            @Override
            public int execCommand(String param1, int param2, byte[] param3, int param4, byte[] param5, int param6, byte[] param7, int[] param8) throws RemoteException {
                return 0;
            }

            @Override
            public int execCommand(String param1, int param2, int param3, byte[] param4, int param5, byte[] param6, int param7, byte[] param8, int[] param9) throws RemoteException {
                return 0;
            }

            @Override
            public int loadFile(String param1) throws RemoteException {
                return 0;
            }

            @Override
            public int execCommand(int param1, int param2, int param3, byte[] param4, int param5, byte[] param6, byte[] param7, int[] param8) throws RemoteException {
                return 0;
            }

            @Override
            public int execCommand(int param1, byte[] param2, int[] param3) throws RemoteException {
                return 0;
            }

            @Override
            public int execCommand(int param1, int param2, byte[] param3, byte[] param4, int[] param5) throws RemoteException {
                return 0;
            }

            @Override
            public int execCommand(int param1, int param2, int param3, int param4, byte[] param5, int[] param6) throws RemoteException {
                return 0;
            }

            @Override
            public int execCommand2(String param1, int param2, int param3, byte[] param4, int param5, byte[] param6, int param7, byte[] param8, int[] param9) throws RemoteException {
                return 0;
            }

            @Override
            public int execCommand2(int param1, int param2, String param3, int param4, int param5, byte[] param6, int param7, byte[] param8, int param9, byte[] param10, int[] param11) throws RemoteException {
                return 0;
            }

            @Override
            public int processWithCallback2(int param1, String param2, int param3, int param4, int param5, int param6, byte[] param7, int param8, byte[] param9, CallbackListener param10) throws RemoteException {
                return 0;
            }
        }
    }
}
