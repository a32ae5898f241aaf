package com.QuanoTra.PlugIn.Ringk.LangExt.ko.d7;

import android.content.Intent;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Plays Android's part and no more: sets the device's external storage, starts MNDictService as
 * startService does, binds to it as the keyboard app would and asks getStatus(). Robolectric stands
 * in for Android and the device's storage. Run with: mvn -q test -Dtest=MNDictServiceExample
 * (-Dstorage=mounted_ro, removed, ... for another storage state). It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MNDictServiceExample {

    @Test
    public void run() throws Exception {
        // Defaults to mounted; any Environment.MEDIA_* string can be passed.
        String storage = System.getProperty("storage", Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageState(storage);

        // Flags 0 and start id 1, as a first startService call would deliver.
        ServiceController<MNDictService> controller =
                Robolectric.buildService(MNDictService.class).create().startCommand(0, 1);
        IMNDictRemoteService client =
                IMNDictRemoteService.Stub.asInterface(controller.get().onBind(new Intent()));
        int status = client.getStatus();

        // This path must match where the service copies the dictionary, or the report shows
        // absent.
        File file = new File(Environment.getExternalStorageDirectory(),
                "data/MNLogInKeyboard/MNLogInIME_DictionaryData.dict");
        System.out.println("storage: " + storage);
        System.out.println("status: " + status);
        System.out.println("dictionary: " + file.getAbsolutePath()
                + (file.exists() ? " (" + file.length() + " bytes)" : " (absent)"));
        controller.destroy();
    }
}
