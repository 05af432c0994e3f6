/*
 * Adds a random weather particle effect to a game scene and tracks which effect is active. init
 * stores the scene and a fixed 800 by 480 area, and it must run before startWeather. startWeather
 * resets the state to CLEAR and, with a one-in-ten chance, picks rain or snow from
 * BackgroundManager's current mode. The rain and snow builders create AndEngine particle systems
 * from ResourceManager textures, attach them to the stored scene and record the new state.
 */
package de.lanvaren.truckerlee.managers;

import java.util.Random;

import android.opengl.GLES20;

import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.scene.Scene;

public class WeatherManager {
    /**
     * Created lazily on the first getInstance call.
     */
    private static WeatherManager instance = null;
    private Random random = new Random();
    private float mCameraWidth, mCameraHeight;
    private Scene scene;
    /**
     * Only the start methods and setWeatherState change this; setWeatherState adds or removes no
     * particles.
     */
    private WEATHERSTATE weatherState;

    private WeatherManager() {

    }

    public static WeatherManager getInstance() {
        if (instance == null) {
            instance = new WeatherManager();
        }
        return instance;
    }

    /**
     * DAY and NIGHT both give rain and WINTER gives snow; any other mode adds nothing and leaves
     * the state CLEAR.
     */
    private void startBadWeather() {
        if (BackgroundManager.getInstance().backgroundmode.equals(BackgroundManager.BACKGROUNDMODE.DAY)) {
            startRain();
        }

        if (BackgroundManager.getInstance().backgroundmode.equals(BackgroundManager.BACKGROUNDMODE.NIGHT)) {
            startRain();
        }

        if (BackgroundManager.getInstance().backgroundmode.equals(BackgroundManager.BACKGROUNDMODE.WINTER)) {
            startSnow();
        }
    }

    private void startRain() {
        // The emitter is a 1-unit-high strip as wide as the area, centred at x = 400, y = 480. It
        // emits 22 to 30 drops per second, with at most 400 alive.
        final BatchedPseudoSpriteParticleSystem rain = new BatchedPseudoSpriteParticleSystem(new RectangleParticleEmitter(mCameraWidth / 2, mCameraHeight, mCameraWidth, 1), 22, 30, 400, ResourceManager.getInstance().textureRainDrop, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        // Additive blending: each drop's alpha-weighted colour is added to what lies behind it.
        rain.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

        // geometry
        rain.addParticleInitializer(new VelocityParticleInitializer<>(-120, 0, -600, -800));
        rain.addParticleInitializer(new ScaleParticleInitializer<>(0.40f, 0.80f));
        // Each drop lives 0.5 s, and the alpha modifier below fades it from 1 to 0 over its last
        // 0.1 s.
        rain.addParticleInitializer(new ExpireParticleInitializer<>(0.5f));

        // alpha
        rain.addParticleModifier(new AlphaParticleModifier<>(0.4f, 0.5f, 1, 0));

        rain.setZIndex(10);
        scene.attachChild(rain);

        weatherState = WEATHERSTATE.RAIN;
    }

    private void startSnow() {

        // The emitter is centred at x = 800 / 1.6 = 500 and y = 480 + 32 = 512, so the 800-wide
        // strip spans x 100 to 900. It emits 4 to 7 flakes per second, with at most 150 alive.
        final BatchedPseudoSpriteParticleSystem snow = new BatchedPseudoSpriteParticleSystem(new RectangleParticleEmitter(mCameraWidth / 1.6f, mCameraHeight + 32.0f, mCameraWidth, 1), 4, 7, 150, ResourceManager.getInstance().textureSnowFlake, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        snow.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

        // geometry
        snow.addParticleInitializer(new VelocityParticleInitializer<>(-50, -30, -80, -140));

        // movement
        snow.addParticleInitializer(new AccelerationParticleInitializer<>(-3, 3, -3, -5));

        // rotation
        snow.addParticleInitializer(new RotationParticleInitializer<>(0.0f, 360.0f));

        // expire
        snow.addParticleInitializer(new ExpireParticleInitializer<>(10.0f));

        // scale
        snow.addParticleInitializer(new ScaleParticleInitializer<>(0.2f, 0.4f));

        // alpha
        snow.addParticleModifier(new AlphaParticleModifier<>(5.5f, 6, 1, 0));

        // Given the initializers above, flakes fade out between 5.5 s and 6 s, then stay fully
        // transparent until they expire at 10 s.
        snow.setZIndex(10);
        scene.attachChild(snow);

        weatherState = WEATHERSTATE.SNOW;
    }

    public WEATHERSTATE getWeatherState() {
        return weatherState;
    }

    public void init(Scene scene) {
        // Fixed values, not read from any camera; the emitters are sized from them.
        mCameraWidth = 800;
        mCameraHeight = 480;
        this.scene = scene;
    }

    public void setWeatherState(WEATHERSTATE weatherState) {
        this.weatherState = weatherState;
    }

    public void startWeather() {
        weatherState = WEATHERSTATE.CLEAR;

        ResourceManager.getInstance();
        // nextInt(10) yields 0 to 9, so only 0, one case in ten, starts bad weather; otherwise the
        // state stays CLEAR.
        int i = random.nextInt(10);
        String s = "" + i;
        if (i == 0) {
            startBadWeather();
        }
    }

    public void stopSnow() {

    }

    public enum WEATHERSTATE {
        CLEAR, RAIN, SNOW;
    }
}
