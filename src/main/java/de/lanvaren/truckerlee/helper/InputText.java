/*
 * Shows a tappable button whose child Text shows a stored value, masked with asterisks in password
 * mode. A tap opens an Android dialog on the UI thread with an EditText pre-filled with the
 * current value. Pressing OK posts the entered string back to the engine's update thread through
 * setText. Then, on the UI thread, an entry longer than two characters is checked against three
 * command words and otherwise sent to UploadToServer.
 */
package de.lanvaren.truckerlee.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.scenes.CreditsScene;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class InputText extends ButtonSprite implements ButtonSprite.OnClickListener
{
    private final String mTitle;
    private final String mMessage;
    
    private boolean mIsPassword;
    private String  mValue;
    
    /**
     * Created with room for 256 characters, which is why setText truncates to that length.
     */
    private final Text mText;

    /**
     * The activity serves both as the Android Context for the dialog and for switching between the
     * UI and update threads.
     */
    private BaseGameActivity mContext; //Used for runOnUi
    
    public InputText(final float pX, final float pY, final String pTitle, final String pMessage, final TiledTextureRegion pTextureRegion, final Font pFont, int pXText, int pYText, final VertexBufferObjectManager pVertexBufferObjectManager, BaseGameActivity pContext)
    {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, null);
        
        this.mTitle 		= pTitle;
        this.mMessage 		= pMessage;
        this.mContext 		= pContext;
        
        this.mText = new Text(pXText, pYText, pFont, "", 256, pVertexBufferObjectManager);
        this.attachChild(this.mText);
        
        this.setOnClickListener(this);
    }

    //Handlers
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) 
	{
		this.showTextInput();
	}

	//Methods
	public void setText(String input)
	{
		// The unmasked value is stored, so getText and the dialog always see the real input.
		this.mValue = input;
		
		String tempStr = input;
		
		// The mask is built by zero-padding the number 0 to the input's length and swapping each
		// '0' for '*'. For example "abc" gives "000" and then "***". Empty input skips this and is
		// shown as is.
		if(this.isPassword() && this.mValue.length() > 0)
		{
			final String zeros = String.format("%0"+input.length()+"d", 0);
			tempStr = zeros.replace("0", "*");
		}
		
		// Cuts the text to the 256 characters the Text object was created with.
		if(tempStr.length() > 256)
			tempStr = tempStr.substring(0, 256);
		
		this.mText.setText(tempStr);
	}
    
	public String getText()
	{
		return this.mValue;
	}
	
	public void setPassword(boolean password) 
	{
		this.mIsPassword = password;
	}
	
	public boolean isPassword() 
	{
		return mIsPassword;
	}
	
	public void showTextInput()
	{
		BaseGameActivity mActivity = this.mContext;
		// Android dialogs must be built on the UI thread, while this is called from the engine's
		// touch handling.
		mActivity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run()
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

				alert.setTitle(mTitle);
				alert.setMessage(mMessage);

				// Set an EditText view to get user input 
				final EditText input = new EditText(mContext);
				
				input.setTextSize(20);
				input.setText(mValue);
				input.setGravity(Gravity.CENTER_HORIZONTAL);
				// Only the dialog's field is masked here; the button's own display is masked by
				// setText.
				if(isPassword())
		        	input.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);        
		            
				alert.setView(input);
		        
		        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		        {
		        	public void onClick(DialogInterface dialog, int whichButton) 
		        	{
		        		// The value is handed to the update thread before any command check, so it
		        		// is kept even when no command runs.
		        		final String value = input.getText().toString();
		        		mContext.runOnUpdateThread(new Runnable()
		        		{
		        			@Override
		        			public void run()
		        			{
		        				setText(value);
		        			}
		        		});

		        		// Entries of two characters or fewer trigger nothing beyond being stored.
		        		// These branches run on the UI thread, unlike the posted setText.
		        		if (input.getText().toString().length() > 2){
							if(input.getText().toString().equals("debugemail")){

								CreditsScene.sendDubugEmail();

							} else if (input.getText().toString().equals("showfps")){

								// Flips the flag and then saves through GameManager's
								// music-and-sound save call.
								ResourceManager.bShowFPS = !ResourceManager.bShowFPS;
								GameManager.getInstance().saveMusicAndSoundState();

							} else if (input.getText().toString().equals("nohud")){

								ResourceManager.bShowHUD = !ResourceManager.bShowHUD;

							} else {
								// Any other entry longer than two characters that is not one of
								// the command words is sent to the server.
								new UploadToServer().sendCodeToServerWithVolley(input.getText().toString());
							}
						}
		          	}
		        });

		        alert.setNegativeButton("Cancel",
		        		new DialogInterface.OnClickListener()
		        		{
		        			public void onClick(DialogInterface dialog, int whichButton)
		        			{
		        				// Canceled.
		        			}
		        		});
		        
		        
		        final AlertDialog dialog = alert.create();
		        
		        // Focus and the soft keyboard are requested only once the dialog is shown, so the
		        // field is ready to type in.
		        dialog.setOnShowListener(new DialogInterface.OnShowListener() 
		        {
		            @Override
		            public void onShow(DialogInterface d) 
		            {
		                input.requestFocus();
		                
		                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
		            }
		        });


		        
		        dialog.show();

		        
			 }
		});
	}
}
