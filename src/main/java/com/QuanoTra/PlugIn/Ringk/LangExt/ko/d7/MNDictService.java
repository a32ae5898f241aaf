/*
 * Android service that makes sure a dictionary data file exists on external storage and reports
 * over Binder whether it does. Each start command runs run on a background thread. That thread
 * creates the directory if needed and, when the file is absent and storage is writable, copies a
 * bundled asset there; the outcome is stored in the static m_bDataReady flag. getStatus, reached
 * through the Stub in mBinder, waits for the most recent copy thread before reading the flag,
 * returning 1 for ready and 0 otherwise. Binding alone does not start a copy.
 */
package com.QuanoTra.PlugIn.Ringk.LangExt.ko.d7;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MNDictService extends Service implements Runnable, IMNDictRemoteService {

    /**
     * Forwards to the outer getStatus so Binder callers and direct callers share the same
     * wait-then-read logic.
     */
    private final IMNDictRemoteService.Stub mBinder = new IMNDictRemoteService.Stub() {
        @Override
        public int getStatus() throws RemoteException {
            return MNDictService.this.getStatus();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /* (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    
    /**
     * Overwrites any existing file. On any IOException from open, write or close it deletes the
     * partial file and returns false.
     */
    private static boolean writeDataFile(String string, byte[] data)
    {
        File myfile = new File(string);

        try (FileOutputStream out = new FileOutputStream(myfile)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            myfile.delete();
            return false;
        }

    }
    
    private boolean isFileExist(Context context, String Filename) {
        File myfile = new File(Filename);
        if (myfile.exists()) return true;
        return false;
    }
    
    /**
     * Returns true if the path already exists; otherwise returns the result of mkdirs, which also
     * creates any missing parent directories.
     */
    private boolean isDirExistAndCreate(Context context, String Dirname) {
        File myDir = new File(Dirname);
        if (myDir.exists()) {
            return true;
        } else {
            return myDir.mkdirs();
        }
    }
    
    /**
     * Reading is allowed for status 1 or 2, while writing requires exactly 1.
     */
    public boolean isExternalStorageAvailable2Read() {
        return (isExternalStorageAvailableStatus() > 0);
    }
    
    public boolean isExternalStorageAvailable2Write() {
        return (isExternalStorageAvailableStatus() == 1);
    }

    public int  isExternalStorageAvailableStatus() {
        // 0: can't access
        // 1: OK
        // 2: Read only
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            return 1;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            return 2;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            return 0;
        }
    }

    /**
     * These relative parts are appended to the external storage root, and run and
     * prepareLibraryToSDCard each rebuild the full path from them, so the two must stay in step.
     * For example, a root of /storage/emulated/0 gives
     * /storage/emulated/0/data/MNLogInKeyboard/MNLogInIME_DictionaryData.dict.
     */
    private static final String m_szDefaultPath = "/data/MNLogInKeyboard/";
    private static final String m_szDefaultFileNameOnly = "MNLogInIME_DictionaryData";
    private static final String m_szDefaultFileNameExt = ".dict";
    private static final String m_szDefaultAssetFileName = "MNLogInIME_DictionaryEngine.mp3";
    private static String szlibPath;

    
    /**
     * Reads the whole asset into a buffer sized by available(), then writes it to the dictionary
     * path; the target directory must already exist, which run ensures before calling.
     */
    static boolean prepareLibraryToSDCard(Context context) {
        szlibPath = m_szDefaultPath + m_szDefaultFileNameOnly + m_szDefaultFileNameExt;
        byte[] engine = null;
        InputStream is;

        try {
            is = context.getAssets().open(m_szDefaultAssetFileName);
            int size = is.available();
            engine = new byte[size];
            is.read(engine);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // szlibPath starts with a slash, so appending it to the root yields a complete path.
        String myPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        myPath += szlibPath;
        return writeDataFile(myPath, engine);
    }


    /**
     * Reads a whole asset into a buffer sized by available() and decodes it with the platform
     * default charset.
     */
    private String readText(String inputFile) throws IOException {

        AssetManager assetManager = getAssets();
        InputStream input = assetManager.open(inputFile);
        byte [] buffer = new byte [input.available()];

        input.read(buffer);

        input.close();

        return new String(buffer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Every start command spawns a new thread and replaces the reference, so getStatus only
        // waits on the latest one. run is synchronized, so the threads copy one after another.
        Thread backgroundThread = new Thread(this);
        pBackgroundThread = backgroundThread;
        backgroundThread.start();
        return  Service.START_NOT_STICKY;
    }


    /* (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static, so the value is shared by every instance of the service in the process; run writes
     * it and getStatus reads it.
     */
    private static boolean m_bDataReady = false;
    /**
     * Volatile so that getStatus, running on a Binder thread, sees the reference most recently
     * stored by onStartCommand.
     */
    private volatile Thread pBackgroundThread = null;

    /**
     * Synchronized on the service, so overlapping start commands copy one at a time and a later
     * run finds the file already present.
     */
    public synchronized void run() {
        boolean bTemp = false;
        // Read access is enough to detect an existing file; write access is checked only when a
        // copy is needed.
        boolean bExternalStorageInited = isExternalStorageAvailable2Read();
        if (bExternalStorageInited) {
            String myPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            bTemp = isDirExistAndCreate(this, (myPath + m_szDefaultPath));
            if (bTemp)
            {
                String DataFileNameString = myPath + m_szDefaultPath + m_szDefaultFileNameOnly + m_szDefaultFileNameExt;
                bTemp = isFileExist(this, DataFileNameString);
                if (bTemp)
                {
                    // An existing file counts as ready without its contents being checked.
                    m_bDataReady = true;
                }
                else
                {
                    if (isExternalStorageAvailable2Write()) {
                        bTemp = prepareLibraryToSDCard(this);
                        if (bTemp) {
                            m_bDataReady = true;
                        }
                        else {
                            m_bDataReady = false;
                        }
                    }
                    else {
                        m_bDataReady = false;
                    }
                }
            }
            else
            {
                m_bDataReady = false;
            }
        }
        else {
            m_bDataReady = false;
        }
    }

    @Override
    public IBinder asBinder() {
        return mBinder;
    }

    @Override
    public int getStatus() throws RemoteException {
        // Takes a local copy because onStartCommand may replace the field at any time.
        Thread backgroundThread = pBackgroundThread;
        if (backgroundThread != null)
        {
            if (backgroundThread.isAlive())
            {
                try {
                    // Blocks the calling Binder thread until the copy finishes; an interrupt ends
                    // the wait early and is swallowed.
                    backgroundThread.join();
                } catch (InterruptedException e) {

                }
                // Clearing the field lets later calls skip the wait; it is cleared only when the
                // thread was still alive at the check.
                pBackgroundThread = null;
            }
        }

        // For example, with storage mounted read-only and no file present, run sets the flag to
        // false, so this returns 0.
        return m_bDataReady ? 1 : 0;
    }
}
