/*
 * Base for gameplay scenes. The constructor scales and offsets the scene and its HUD by the
 * ResourceManager camera values. A plain "Loading..." scene is built on request and later torn
 * down. Unloading strips the scene's children, modifiers, touch areas and update handlers on the
 * engine's update thread.
 */
package de.lanvaren.truckerlee.managedscenes;

import com.badlogic.gdx.physics.box2d.ContactListener;

import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public abstract class ManagedGameScene extends ManagedScene {

public HUD GameHud=new HUD();
public PhysicsWorld mPhysicsWorld;
/**
 * Holds this so the anonymous Runnable in onUnloadScene can reach the scene, because inside the
 * Runnable, this means the Runnable.
 */
public ManagedGameScene thisManagedGameScene;


	public ManagedGameScene(float alpha) {
		super(alpha);
		
		thisManagedGameScene=this;
		
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
		setScale(ResourceManager.getInstance().cameraScaleFactorX,ResourceManager.getInstance().cameraScaleFactorY);
		// Moves the scene on y by half the camera height, while x stays at 0.
		setPosition(0, ResourceManager.getInstance().cameraHeight/2f);
		
		// Scaling about (0, 0) keeps that point of the HUD fixed while it scales by the camera
		// factors.
		GameHud.setScaleCenter(0, 0);
		GameHud.setScale(ResourceManager.getInstance().cameraScaleFactorX,ResourceManager.getInstance().cameraScaleFactorY);
	}
	
	public ManagedGameScene(){
		
		this(0);
		
	}
	


	@Override
	public void onLoadManagedScene() {
		super.onLoadManagedScene();
	}


	@Override
	public Scene onLoadingScreenLoadAndShown() {
		
		LoadingScene=new Scene();
		LoadingScene.setBackgroundEnabled(true);
		
		LoadingText=new Text(0, 0,ResourceManager.getInstance().fontDefault32Bold,"Loading...",ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Centres the text. With cameraWidth 800 and a text 200 wide, x = 400 - 100 = 300, and y
		// is worked out the same way from the camera height.
		LoadingText.setPosition(ResourceManager.getInstance().cameraWidth/2f-LoadingText.getWidth()/2f, ResourceManager.getInstance().cameraHeight/2f-LoadingText.getHeight()/2f);
		
		LoadingScene.attachChild(LoadingText);
		
		return LoadingScene;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
		// Detaching is posted to the update thread. The nulled fields are built again by the next
		// onLoadingScreenLoadAndShown call.
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				
				LoadingText.detachSelf();
				LoadingText=null;
				LoadingScene=null;
				
			}
		});
		
	}

	@Override
	public void onLoadScene() {
		

		
	}

	@Override
	public void onUnloadScene() {

		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {// must run on the update thread
			
			@Override
			public void run() {

				thisManagedGameScene.detachChildren();
				thisManagedGameScene.clearEntityModifiers();
				thisManagedGameScene.clearTouchAreas();
				thisManagedGameScene.clearUpdateHandlers();
			}
		});
		
	}

	@Override
	public void onHideScene() {
		
	}

	@Override
	public void onShowScene() {

		
	}

	private Scene LoadingScene;
	private Text LoadingText;
	
	
	
	private ContactListener contactListener(){
	    	return null;
	    }
}
