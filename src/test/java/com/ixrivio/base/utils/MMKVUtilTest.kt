package com.ixrivio.base.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.reflect.TypeToken
import com.ixrivio.base.bean.BaseBean
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MMKVUtilTest {
    class Bean(val name: String) : BaseBean()

    @Before
    fun init() = MMKVUtil.init(ApplicationProvider.getApplicationContext(), "mmkv_test", false)

    @Test
    fun primitivesRoundTripAndDefaults() {
        MMKVUtil.setInformation("s", "abc")
        MMKVUtil.setInformation("b", true)
        MMKVUtil.setInformation("i", 7)
        MMKVUtil.setInformation("l", 1234567890123L)
        assertEquals("abc", MMKVUtil.getInformation("s", ""))
        assertTrue(MMKVUtil.getInformation("b", false))
        assertEquals(7, MMKVUtil.getInformation("i", 0))
        assertEquals(1234567890123L, MMKVUtil.getInformation("l", 0L))
        assertEquals("d", MMKVUtil.getInformation("missing", "d"))
        MMKVUtil.setInformation("s", null as String?)
        assertEquals("", MMKVUtil.getInformation("s", ""))
    }

    @Test
    fun objectsRoundTripTypedAndUntyped() {
        MMKVUtil.setInformation("pair", Pair(5L, 2))
        MMKVUtil.setInformation("list", arrayListOf(Bean("a"), Bean("b")))
        assertEquals(Pair(5L, 2), MMKVUtil.getInformation("pair", null))
        assertEquals(2, MMKVUtil.getInformation<Pair<Long, Int>>("pair", null)?.second)
        assertEquals(listOf("a", "b"), MMKVUtil.getInformation<ArrayList<Bean>>("list")?.map { it.name })
        assertNull(MMKVUtil.getInformation<Bean>("pair", null))
        MMKVUtil.setInformation("pair", ByteArray(0))
        assertNull(MMKVUtil.getInformation("pair", null as ByteArray?))
        assertFalse(MMKVUtil.containKey("pair"))
    }

    @Test
    fun rawBytesAndGsonTypedJson() {
        MMKVUtil.setInformation("raw", byteArrayOf(9, 8))
        assertArrayEquals(byteArrayOf(9, 8), MMKVUtil.getInformation<ByteArray?>("raw", null))
        MMKVUtil.setInformation("json", GsonUtil.gson.toJson(listOf("x", "y")))
        val list: List<String>? = MMKVUtil.getInformation("json", object : TypeToken<List<String>>() {}.type)
        assertEquals(listOf("x", "y"), list)
    }

    @Test
    fun removeAndContainKey() {
        MMKVUtil.setInformation("k", false)
        assertTrue(MMKVUtil.containKey("k"))
        MMKVUtil.remove("k")
        assertFalse(MMKVUtil.containKey("k"))
        assertTrue(MMKVUtil.getInformation("k", true))
    }
}
