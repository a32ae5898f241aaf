/*
 * Checks what starting MNDictService does to the dictionary file under external storage, and the
 * status it then reports. With storage mounted, it copies the bundled asset there unless a file
 * already exists, and reports 1 either way. With read-only storage it reports 0 and writes no
 * file, and removed storage also gives 0.
 */
package com.QuanoTra.PlugIn.Ringk.LangExt.ko.d7;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MNDictServiceTest {

    private static File dictFile() {
        return new File(Environment.getExternalStorageDirectory(),
                "data/MNLogInKeyboard/MNLogInIME_DictionaryData.dict");
    }

    private static int startAndGetStatus(String storageState) throws Exception {
        // The storage state is set before the service is created and started, so the service sees
        // it when it prepares the file.
        ShadowEnvironment.setExternalStorageState(storageState);
        return Robolectric.buildService(MNDictService.class).create().startCommand(0, 1).get().getStatus();
    }

    @Test
    public void startCopiesBundledDictionaryToExternalStorage() throws Exception {
        assertEquals(1, startAndGetStatus(Environment.MEDIA_MOUNTED));

        byte[] asset;
        // The copied file must match this bundled asset byte for byte, despite its different name
        // and extension.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("MNLogInIME_DictionaryEngine.mp3")) {
            asset = in.readAllBytes();
        }
        assertArrayEquals(asset, Files.readAllBytes(dictFile().toPath()));
    }

    @Test
    public void existingFileIsKeptAndCountsAsReady() throws Exception {
        File file = dictFile();
        file.getParentFile().mkdirs();
        // Writing one known byte first lets the later read show whether start left the existing
        // file untouched.
        Files.write(file.toPath(), new byte[] {7});

        assertEquals(1, startAndGetStatus(Environment.MEDIA_MOUNTED));
        assertArrayEquals(new byte[] {7}, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void unwritableOrMissingStorageIsNotReady() throws Exception {
        assertEquals(0, startAndGetStatus(Environment.MEDIA_MOUNTED_READ_ONLY));
        // Read-only storage must leave no file behind, not even a partial copy.
        assertFalse(dictFile().exists());

        assertEquals(0, startAndGetStatus(Environment.MEDIA_REMOVED));
    }
}
