package com.chen.cy2048.util;

import com.chen.cy2048.util.PreferenceStore.KeyValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void putAllKeepsEachValueUnderItsType() {
        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication(), "setting");
        store.putAll(new KeyValue("name", "walker"), new KeyValue("theme", 1),
                new KeyValue("score", 4096L), new KeyValue("first", true), new KeyValue("ratio", 0.5));
        assertEquals("walker", store.getString("name"));
        assertEquals(1, store.getInt("theme"));
        assertEquals(4096L, store.getLong("score"));
        assertTrue(store.getBoolean("first", false));
        assertFalse(store.preferences.contains("ratio"));

        store.clear();
        assertEquals("", store.getString("name"));
        assertEquals(com.chen.cy2048.R.raw.bgm, store.getBgmRes("bgm"));
    }
}
