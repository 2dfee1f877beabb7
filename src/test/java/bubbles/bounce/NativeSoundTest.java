/*
 * Replaces the platform SoundPool with a recording shadow and checks that NativeSound loads
 * effects from assets and turns play, stop, pause and resume requests into the matching pool
 * calls. The shadow numbers loaded sounds from 1 in load order and returns stream id 100 plus the
 * sound id from play, so the log shows which sound and stream each call used. Its log and counter
 * are static and are cleared before each test.
 */
package bubbles.bounce;

import static org.junit.Assert.assertEquals;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import bubbles.bounce.tools.NativeSound;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Job 13: sound effects load from assets and play, loop, stop, pause and resume. */
@Config(shadows = NativeSoundTest.Pool.class)
public class NativeSoundTest extends AppTest {

    /** The device's sound pool: records what the app asks of it. */
    @Implements(SoundPool.class)
    public static class Pool {
        static final List<String> log = new ArrayList<>();
        static int loaded;

        @Implementation
        protected int load(AssetFileDescriptor afd, int priority) {
            // Sound ids start at 1 and follow load order, so with bubble_pop, loop_ambience and
            // shoot loaded in turn, shoot gets 3.
            return ++loaded;
        }

        @Implementation
        protected int play(int soundId, float left, float right, int priority, int loop, float rate) {
            log.add("play " + soundId + " loop " + loop);
            // Stream ids are offset by 100: loop_ambience, sound 2, plays as stream 102.
            return 100 + soundId;
        }

        @Implementation
        protected void stop(int streamId) {
            log.add("stop " + streamId);
        }

        @Implementation
        protected void pause(int streamId) {
            log.add("pause " + streamId);
        }

        @Implementation
        protected void resume(int streamId) {
            log.add("resume " + streamId);
        }
    }

    @Before
    public void emptyPool() {
        // The log and counter are static, so without this a test would see the previous test's
        // calls and ids.
        Pool.log.clear();
        Pool.loaded = 0;
    }

    @Test
    public void effectsPlayLoopAndStop() {
        start();
        // sounds_ogg holds bubble_pop, loop_ambience and shoot, loaded in that order
        NativeSound.playSoundEffect("sounds_ogg/shoot.ogg", false);
        // A file that was not loaded produces no pool call at all.
        NativeSound.playSoundEffect("sounds_ogg/unknown.ogg", false);
        NativeSound.playSoundEffect("sounds_ogg/loop_ambience.ogg", true);
        // a looping effect that is already playing is not started twice
        NativeSound.playSoundEffect("sounds_ogg/loop_ambience.ogg", true);
        // Pausing and resuming the activity pauses and resumes only the looping stream 102; the
        // one-shot shoot stream does not appear.
        controller.pause();
        controller.resume();
        NativeSound.stopSoundEffect("sounds_ogg/loop_ambience.ogg");
        // The second stop of the same effect adds nothing to the log.
        NativeSound.stopSoundEffect("sounds_ogg/loop_ambience.ogg");
        // Loop 0 is a one-shot and -1 loops forever; the repeated looping play and the second stop
        // leave no entry.
        assertEquals(List.of("play 3 loop 0", "play 2 loop -1", "pause 102", "resume 102", "stop 102"), Pool.log);
    }

    @Test
    public void stopAllEffectsStopsEveryLoop() {
        start();
        NativeSound.playSoundEffect("sounds_ogg/bubble_pop.ogg", true);
        NativeSound.playSoundEffect("sounds_ogg/shoot.ogg", true);
        // Two plays and two stops make four entries, so the following pause finds no stream left
        // to pause.
        NativeSound.stopAllEffects();
        NativeSound.pauseAllEffects();
        assertEquals(4, Pool.log.size());
        assertEquals(2, Pool.log.stream().filter(s -> s.startsWith("stop")).count());
    }
}
