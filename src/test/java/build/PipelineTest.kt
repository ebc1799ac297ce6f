package build

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PipelineTest {
    @Test
    fun appResources() {
        val ctx = RuntimeEnvironment.getApplication()
        assertEquals("Super Quiz", ctx.getString(com.pribevel.superquizmc.R.string.app_name))
    }
}
