/*
 * Wraps a native library named "Cloud" behind a lazily created singleton, exposing native methods
 * that initialise and finalise the library, register Java callbacks, start and stop a session,
 * send keyboard, mouse, joystick or remote-control input, and control on-demand playback. The
 * static initializer loads the library when the class is first initialised, before any native
 * method can run. Callback interfaces and the SvodCtrlCMD enum describe what crosses into and out
 * of native code. Input events are built from CyberKey subclasses, which are non-static inner
 * classes, so each instance is tied to an enclosing Cloud object.
 */
package com.talrolor;

public  class Cloud {

	  /**
	   * Static, so every caller shares one instance; it stays null until the first getInstance
	   * call.
	   */
	  private static Cloud sInstance = null;  
	    
	  /**
	   * Private so that getInstance is the only way to obtain an object.
	   */
	  private Cloud(){} 
	  
	  /**
	   * 获取单例对象  
	   */
	  public static synchronized Cloud getInstance(){    
	        // The method is synchronized on the class, so two threads making the first call at
	        // once cannot both see null and create two instances.
	        if(sInstance == null){    
	        	sInstance = new Cloud();
	        }    
	        return sInstance;    
	   }
	  
	  
	  
	  //本地函数库
	  static{
		  // Runs once during class initialisation; the name is mapped to a platform file such as
		  // libCloud.so, and if it cannot be found, an UnsatisfiedLinkError stops the class from
		  // initialising.
		  System.loadLibrary("Cloud");
	   }
	  
	  /**
	   * All native methods are instance methods, so they are reached through getInstance(); the
	   * meaning of the int result is defined on the native side.
	   */
	  public native int Init(String AppID,String AppSecret,String OEM);
	  
	  public native int Final();
	  
	  
	  /**
	   * The callback object is handed to native code, which calls terminalInfoCallback on it.
	   */
	  public native void RegisterTerminalInfoCallBack(TerminalInfoCallback callBack);
	  
	  public native void NetStatusCallback(NetStatusCallback callBack);
	  
	  public native int Start(long TerminalID,String AppUser);
	  
	  public native int Stop();
	  
	  /**
	   * The caller supplies both char buffers; their sizes and how they are filled are set by the
	   * native side.
	   */
	  public native int GetVersion(char[] MainVer,char[] SubVer);
	  
	    /**
	     * 发送键鼠遥控指令
	     */
	   public native void OnKey(int keyType, CyberKey key);
	   public native void SvodRegisterCallback(SvodCallback callBack);
	   public native void SvodPlayCtrl(SvodCtrlCMD type,String Args);

	    
	    /**
	     * 终端信息回调函数
	     *
	     */
	       public interface TerminalInfoCallback{
	            /**
	             * The count arrives as a separate long alongside the array rather than being taken
	             * from its length.
	             */
	            public void terminalInfoCallback(TerminalInfo[] pTerminalInfo,long uTerminalNum);
	        }
	    
	    /**
	     * 网络状态回调函数
	     *
	     */
	       public interface NetStatusCallback{
	    	    /**
	    	     * The three states are plain ints 1 to 3 received as netStatus; no value is 0.
	    	     */
	    	    public static final int Net_UnConnected = 1;
	            public static final int Net_Connected = 2;
	            public static final int Net_DisConnect = 3;

	            public void netStatusCallback(int netStatus);
	        }
	       
	       
	    public interface SvodCallback{
	            public void svodCallback(SvodInfo svodinfo);
	    }
	    
	    
	    /**
	     * Ordinals follow declaration order, from CMD_Forward = 0 to CMD_Volume_Set = 5, so
	     * inserting or reordering constants shifts them.
	     */
	    public enum SvodCtrlCMD{
	    	CMD_Forward,
	    	CMD_Backward,
	    	CMD_Pause,
	    	CMD_Resume,
	    	CMD_SelectTime,
	    	CMD_Volume_Set,
	    };
	    
	    
	    
	    //键鼠类型枚举
	    
	    public static final int KeyType_Unknown   = 0;
	    /**
	     * The values are not contiguous: 1, 6 and 7 are unused, and KeyType_RC jumps to 8.
	     */
	    public static final int KeyType_Keyboard  = 2;
	    public static final int KeyType_MouseRel  = 3;
	    public static final int KeyType_MouseAbs  = 4;
	    public static final int KeyType_Joystick  = 5;
		public static final int KeyType_RC=8;
	    
	    /**
	     * Because this class is not static, it and every subclass need an enclosing Cloud to be
	     * constructed, for example Cloud.getInstance().new RC((byte) 1, 5).
	     */
	    public class CyberKey{
	    	
	    }
	    
	 // 遥控指令
		public class RC extends CyberKey{
			/**
			 * Java bytes are signed, so a button code above 127 is stored as a negative value; for
			 * example (byte) 200 reads back as -56.
			 */
			private byte uButton;
			private int uKeyValue;

			public byte getuButton() {
				return uButton;
			}

			public void setuButton(byte uButton) {
				this.uButton = uButton;
			}

			public int getuKeyValue() {
				return uKeyValue;
			}

			public void setuKeyValue(int uKeyValue) {
				this.uKeyValue = uKeyValue;
			}

			public RC(byte uButton,int uKeyValue) {
				this.uButton = uButton;
				this.uKeyValue = uKeyValue;
			}
										
		}
	    
	    //键盘键码信息
	    public  class Keyboard extends CyberKey{
	    	private byte uModifierKey,uLeds;
			/**
			 * The constructor and setter keep the caller's array reference, so later changes to
			 * that array show through this object.
			 */
			private byte[] uKeyValue;
				public byte getuModifierKey() {
				return uModifierKey;
			}
			public void setuModifierKey(byte uModifierKey) {
				this.uModifierKey = uModifierKey;
			}
			public byte getuLeds() {
				return uLeds;
			}
			public void setuLeds(byte uLeds) {
				this.uLeds = uLeds;
			}
			public byte[] getuKeyValue() {
				return uKeyValue;
			}
			public void setuKeyValue(byte[] uKeyValue) {
				this.uKeyValue = uKeyValue;
			}
			public Keyboard(byte uModifierKey, byte uLeds, byte[] uKeyValue){
	    		this.uModifierKey = uModifierKey;
	    		this.uLeds = uLeds;
	    		this.uKeyValue = uKeyValue;
	    	}
	    }
	    
	       
	    //鼠标.传统绝对坐标
	    public  class MouseAbs extends CyberKey{
	    	/**
	    	 * Each coordinate is a signed byte, limited to -128..127.
	    	 */
	    	private  byte   uButton, uXPosition, uYPosition, uWheel;
			
	    	public byte getuButton() {
				return uButton;
			}
			public void setuButton(byte uButton) {
				this.uButton = uButton;
			}
			public byte getuXPosition() {
				return uXPosition;
			}
			public void setuXPosition(byte uXPosition) {
				this.uXPosition = uXPosition;
			}
			public byte getuYPosition() {
				return uYPosition;
			}
			public void setuYPosition(byte uYPosition) {
				this.uYPosition = uYPosition;
			}
			public byte getuWheel() {
				return uWheel;
			}
			public void setuWheel(byte uWheel) {
				this.uWheel = uWheel;
			}
			public MouseAbs(byte uButton, byte uXPosition, byte uYPosition, byte uWheel){
	    		this.uButton = uButton;
	    		this.uXPosition = uXPosition;
	    		this.uYPosition = uYPosition;
	    		this.uWheel     = uWheel;
	    	}
	    }
	    
	  //鼠标.传统相对坐标
	    public  class MouseRel extends CyberKey{
	    	/**
	    	 * Same layout as MouseAbs, with the same signed-byte range for each movement value.
	    	 */
	    	private  byte   uButton, uXPosition, uYPosition, uWheel;
	    	
	    	public byte getuButton() {
				return uButton;
			}
			public void setuButton(byte uButton) {
				this.uButton = uButton;
			}
			public byte getuXPosition() {
				return uXPosition;
			}
			public void setuXPosition(byte uXPosition) {
				this.uXPosition = uXPosition;
			}
			public byte getuYPosition() {
				return uYPosition;
			}
			public void setuYPosition(byte uYPosition) {
				this.uYPosition = uYPosition;
			}
			public byte getuWheel() {
				return uWheel;
			}
			public void setuWheel(byte uWheel) {
				this.uWheel = uWheel;
			}
			
			public MouseRel(byte uButton, byte uXPosition, byte uYPosition, byte uWheel){
	    		this.uButton    = uButton;
	    		this.uXPosition = uXPosition;
	    		this.uYPosition = uYPosition;
	    		this.uWheel     = uWheel;
	    	}
	    }
	  
	    //摇杆键码信息
	    public class RockerKeyCode extends CyberKey{
	    	/**
	    	 * Axes, hat switch and joystick id are all signed bytes.
	    	 */
	    	private  byte uJoystickId,uX,uY,uZ,uRx,uRy,uRz,uHatSwitch;
	    	/**
	    	 * Stored by reference, as in Keyboard.
	    	 */
	    	private  byte[] button;
			public byte getuX() {
				return uX;
			}
			public void setuX(byte uX) {
				this.uX = uX;
			}
			public byte getuY() {
				return uY;
			}
			public void setuY(byte uY) {
				this.uY = uY;
			}
			public byte getuZ() {
				return uZ;
			}
			public void setuZ(byte uZ) {
				this.uZ = uZ;
			}
			public byte getuRx() {
				return uRx;
			}
			public void setuRx(byte uRx) {
				this.uRx = uRx;
			}
			public byte getuRy() {
				return uRy;
			}
			public void setuRy(byte uRy) {
				this.uRy = uRy;
			}
			public byte getuRz() {
				return uRz;
			}
			public void setuRz(byte uRz) {
				this.uRz = uRz;
			}
			public byte getuHatSwitch() {
				return uHatSwitch;
			}
			public void setuHatSwitch(byte uHatSwitch) {
				this.uHatSwitch = uHatSwitch;
			}
			public byte[] getButton() {
				return button;
			}
			public void setButton(byte[] button) {
				this.button = button;
			}      
	    	public byte getuJoystickId() {
				return uJoystickId;
			}
			public void setuJoystickId(byte uJoystickId) {
				this.uJoystickId = uJoystickId;
			}
			public RockerKeyCode(byte uJoystickId,byte uX, byte uY, byte uZ, byte uRx,
					byte uRy, byte uRz, byte uHatSwitch, byte[] button){
	    		this.uJoystickId=uJoystickId;	 
				this.uX = uX;
	    		this.uY = uY;
	    		this.uZ = uZ;
	    		this.uRx = uRx;
	    		this.uRy = uRy;
	    		this.uRz = uRz;	    		
	    		this.uHatSwitch = uHatSwitch;
	    		this.button = button;
	    	}
	    }
	    
	   
	    
	    
	    
}
