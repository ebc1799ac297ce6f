/*
 * Loads a fixed set of sound resources into a two-stream SoundPool and plays them by string key,
 * honouring the sound setting held by GameManager. initAndLoadSounds fills the key-to-sample map
 * on a background coroutine. playSound looks keys up in that map, so a key requested before its
 * entry is stored plays nothing. release frees the pool and empties the map.
 */
package app.data

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import com.pribevel.superquizmc.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SoundManager(
    private val context: Context,
    private val applicationScope: CoroutineScope,
    private val dataSyncManager: GameManager
) {

    private val audioAttributes: AudioAttributes by lazy {
        AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
    }
    /**
     * Created on first use, with at most two streams playing at once.
     */
    private val soundPool: SoundPool by lazy {
        SoundPool.Builder().setMaxStreams(2).setAudioAttributes(audioAttributes).build()
    }
    private var soundIds = mutableMapOf<String, Int>() // map sound names to their load sample IDs

    /**
     * SoundPool returns the sample ID at once and decodes in the background, so playing right
     * after loading may produce no sound.
     */
    private fun loadSound(resId: Int): Int {
        return soundPool.load(context, resId, 1)
    }

    /**
     * Each name becomes a key that playSound callers must match exactly, for example "click" for
     * the tap sound.
     */
    fun initAndLoadSounds() {
        applicationScope.launch(Dispatchers.Default) {
            soundIds["cheering"] = loadSound(R.raw.sound_cheering)
            soundIds["click"] = loadSound(R.raw.sound_tap)
            soundIds["correct"] = loadSound(R.raw.sound_correct)
            soundIds["correct2"] = loadSound(R.raw.sound_correct2)
            soundIds["wrong"] = loadSound(R.raw.sound_wrong)
            soundIds["wrong2"] = loadSound(R.raw.sound_wrong2)
            soundIds["locked"] = loadSound(R.raw.sound_locked)
            soundIds["reward"] = loadSound(R.raw.sound_reward)
            soundIds["clearLetters"] = loadSound(R.raw.sound_clear_letters)
            soundIds["achievement"] = loadSound(R.raw.sound_achievement)
            soundIds["hint"] = loadSound(R.raw.sound_hint)
            soundIds["drop"] = loadSound(R.raw.sound_drop)
            soundIds["lw_rotation_item"] = loadSound(R.raw.sound_lw_rotation_item)
            soundIds["coin"] = loadSound(R.raw.sound_coin)
        }
    }

    /**
     * The setting is checked on the caller's thread at call time. Playback then runs on
     * Dispatchers.Default at half volume on both channels, with priority 0, no loop and normal
     * rate.
     */
    fun playSound(soundKey: String) {
        if (!dataSyncManager.isSoundEnabled()) {
            return // Sounds are disabled
        }

        applicationScope.launch(Dispatchers.Default) {
            // Unknown keys, and keys whose load has not been stored yet, return silently.
            val soundId = soundIds[soundKey] ?: return@launch
            soundPool.play(soundId, 0.5f, 0.5f, 0, 0, 1f)
        }
    }

    // Release resources
    fun release() {
        soundPool.release()
        soundIds.clear()
    }

    companion object SoundManagerCompanion {}
}
