/*
 * Menu scene base whose unload calls onUnloadScene only while isLoaded is true.
 */
package de.lanvaren.truckerlee.managedscenes;

public abstract class ManagedMenuScene extends ManagedScene {

	public ManagedMenuScene() {
		super();

	}


	public ManagedMenuScene(float alpha){
		super(alpha);
			
	}
	
	@Override
	public void onUnloadManagedScene(){
		if (isLoaded==true){
			onUnloadScene();	
		}		
		
	}
	

}
