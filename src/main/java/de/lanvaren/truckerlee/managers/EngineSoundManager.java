/*
 * Simulates engine revs from the gas button each frame and turns them into the playback rate of a
 * looping engine sound. It can also play a shift sound when the gas is released. All state is
 * static: setVariables supplies the sounds and the maximum revs, startEngine resets revs and
 * restarts the loop, and onManagedUpdate is meant to be called once per frame.
 */
package de.lanvaren.truckerlee.managers;

import org.andengine.audio.sound.Sound;

public class EngineSoundManager {

	private static final EngineSoundManager INSTANCE = new EngineSoundManager();
	
	private static float MAX_RPM = 5000.0f;
	private static float IST_RPM = 0.0f;
	private static float pitch = 0.5f;
	
	private static Sound engineSound = ResourceManager.getInstance().soundEngineDiesel;
	private static Sound shiftSound;
	private static boolean playShiftSound = false;
	private static boolean playedShiftSound = false;
	
	private static boolean running = false;
	
	
	public static EngineSoundManager getInstance(){
		return INSTANCE;
	}
	
	public static void onManagedUpdate(final float pSecondsElapsed, boolean gasButton){
		if(gasButton){
			// Revs climb at 2500 per second with gas and fall at 7000 per second without. For
			// example, a 0.1 s frame with gas adds 250.
			IST_RPM += pSecondsElapsed * 2500f;
			running = true;
		}else{
			IST_RPM -= pSecondsElapsed * 7000f;
		}
		
		if(IST_RPM > MAX_RPM){
			IST_RPM = MAX_RPM;
		}
		
		if(IST_RPM < 0){
			IST_RPM = 0;
		}
		// rate runs from 0.5 at idle to 1.0 at MAX_RPM
		pitch = IST_RPM/MAX_RPM/2.0f + 0.5f;
		engineSound.setRate(pitch);
		
		if(playShiftSound && GameManager.getInstance().isGameSoundOn()){
			// The shift sound fires once per release. playedShiftSound blocks repeats until the
			// gas is pressed again, which clears the flag below. running only becomes true after
			// the first gas press.
			if(!gasButton && !playedShiftSound && running){
				shiftSound.play();
				playedShiftSound = true;
			}
			if(gasButton){
				playedShiftSound = false;
			}
		}
	}
	
	public static void setVariables(Sound engine, Sound shiftmode, boolean playShift, float maxRpm){
		engineSound = engine;
		engineSound.setPriority(99);
		// maxRpm should be positive, since onManagedUpdate divides by it to get the pitch.
		MAX_RPM = maxRpm;
		if(playShift){
			playShiftSound = true;
			shiftSound = shiftmode;
			shiftSound.setPriority(50);
			shiftSound.setRate(1.0f);
		}else{
			playShiftSound = false;
		}
	}
	
	public static void startEngine(){
		if(!GameManager.getInstance().isGameSoundOn()){
			return;
		}
		IST_RPM = 0.0f;
		// Stops any playing stream first, so the loop restarts once at idle rate instead of
		// overlapping.
		if(!engineSound.isReleased()){
			engineSound.stop();
		}
		engineSound.setRate(0.5f);
		engineSound.play();
	}
	
	public static void stopEngine(){
		engineSound.setRate(0.5f);
		engineSound.stop();
	}
}
