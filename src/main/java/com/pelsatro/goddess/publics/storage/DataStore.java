/*
 * Persists client state in three places: a shared-preferences helper for single channels, channel
 * lists, the app config and simple flags; files in an SD-card directory for the user, settings and
 * a few strings; and default shared preferences for some int reads. Objects are stored either as
 * Gson JSON encoded by StringCrypto with a fixed key, or as Java serialization wrapped in Base64.
 * The SD-file readers deserialize through openObjectStream, which limits which classes may load.
 * Instance methods rely on the singleton's context, fixed by whichever of getInstance or
 * getDefaultInstance runs first, while static methods use the application instance directly.
 */
package com.pelsatro.goddess.publics.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import core.util.AppLog;
import base.common.app.util.StringCrypto;

import com.pelsatro.goddess.live.bean.Channel;
import com.pelsatro.goddess.live.bean.User;
import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.config.AppConfig;
import com.pelsatro.goddess.publics.config.SettingsBundle;
import com.pelsatro.goddess.publics.utils.FileUtils;
import com.pelsatro.goddess.publics.utils.SdCardUtils;
import com.pelsatro.goddess.publics.utils.StringUtils;
import com.google.gson.Gson;
import com.huishi.auxc.assist.helperSharedPreferences;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class DataStore {

	private Context context;

	private static DataStore instance;

	/**
	 * The first caller's context is kept for the life of the singleton; a context passed on any
	 * later call is ignored.
	 */
	public static synchronized DataStore getInstance(Context context) {
		if (instance == null) {
			instance = new DataStore();
			instance.context = context;
		}
		return instance;
	}

	/**
	 * The file is only named inside the SD-card directory; nothing checks that it exists.
	 */
	private File getSdCardFile(Context context,String fileName) {
		File fileRoot = SdCardUtils.getSdCardDir(context, true);
		AppLog.log("sdCardDir:" + fileRoot);
		return new File(fileRoot, fileName);
	}

	private static String decodeWithKey(String strDecode, String strKey) {
		return StringCrypto.decode(strDecode, strKey);
	}

	/**
	 * Resolves only primitive arrays and classes, or arrays of them, whose names start with
	 * java.lang., java.util. or the app's own package; any other class throws
	 * InvalidClassException before it is loaded. For example "[Ljava.lang.String;" loses its "["
	 * and then its "L", leaving "java.lang.String;", which passes the prefix test, while "[I"
	 * leaves "I", a primitive array.
	 */
	private static ObjectInputStream openObjectStream(ByteArrayInputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				String element = name.replaceFirst("^\\[+", "");
				boolean isArray = element.length() != name.length();
				if (isArray && element.startsWith("L")) {
					element = element.substring(1);
				}
				// A one-character name left after stripping brackets is a primitive element type
				// code, such as "I".
				if ((isArray && element.length() == 1)
						|| element.startsWith("java.lang.")
						|| element.startsWith("java.util.")
						|| element.startsWith("com.pelsatro.goddess.")) {
					return super.resolveClass(desc);
				}
				throw new InvalidClassException(name, "Unsupported class");
			}
		};
	}


	/**
	 * Same singleton as getInstance, but the context is the application instance; whichever of the
	 * two is called first sets the context.
	 */
	public static synchronized DataStore getDefaultInstance() {
		if (instance == null) {
			instance = new DataStore();
			instance.context = TVApplication.getInstance();
		}
		return instance;
	}

	/**
	 * The user goes to JSON, is encoded with the fixed key and written to the "client" file;
	 * getUser reads it back the same way in reverse.
	 */
	public void saveUser(User user) {
		Gson gson = new Gson();
		String str = gson.toJson(user);
		String strEncode = StringCrypto.encode(str, "CRYPTO_KEY_PLACEHOLDER");
		FileUtils.writeText(getSdCardFile(context,"client"), strEncode);
	}

	public User getUser() {
		Gson gson = new Gson();
		String json = FileUtils.readText(getSdCardFile(context,"client"));
		AppLog.log("==============================="+json);
		// A missing or blank "client" file means no saved user.
		if (StringUtils.isBlank(json)) {
			return null;
		}
		return gson.fromJson(StringCrypto.decode(json, "CRYPTO_KEY_PLACEHOLDER"), User.class);
	}

	public void removeSetting(String key) {
		helperSharedPreferences.remove(key, context);
	}

	/** Channel */


	public Channel getChannel(String key) {
		// The helper's result is compared with equals, so it has to return a non-null string; an
		// empty string counts as no saved channel.
		String json = helperSharedPreferences.getString(key, context);
		
		if (json.equals("")) {
			return null;
		}
		AppLog.log(json);
		Gson gson = new Gson();
		String decoded = StringCrypto.decode(json, "CRYPTO_KEY_PLACEHOLDER");
		AppLog.log("==============================="+json);
		if (StringUtils.isBlank(json)) {
			return null;
		}
		return gson.fromJson(decoded, Channel.class);

	}

	/**
	 * A null channel clears the key and reports false; otherwise the encoded JSON is stored and
	 * true is returned.
	 */
	public boolean saveChannel(String key, Channel channel) {
		
		if (channel == null) {
			helperSharedPreferences.remove(key, context);
			return false;
		}
		Gson gson = new Gson();
		String str = gson.toJson(channel);
		String strEncode = StringCrypto.encode(str, "CRYPTO_KEY_PLACEHOLDER");
		
		helperSharedPreferences.saveValue(key, strEncode, context);
		return true;
	}

	/**
	 * AppConfig and everything it holds must be serializable; NotSerializableException is an
	 * IOException, so that case returns false and nothing is stored.
	 */
	public boolean saveConfig(AppConfig config) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(config);
			String encoded = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			helperSharedPreferences.saveValue("configFile", encoded, context);
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	/**
	 * Reads "configFile" with a plain ObjectInputStream; any exception, including a stored object
	 * of another type, returns null.
	 */
	public AppConfig getConfigFile() {
		String config = helperSharedPreferences.getString("configFile", context);
		if (config.equals("")) {
			return null;
		}
		byte[] bytes = Base64.decode(config, Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		ObjectInputStream ois;
		try {
			ois = new ObjectInputStream(bais);
			return (AppConfig) ois.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Membership is by channel number only. With a saved list [3, 5], toggling 5 saves [3] and
	 * returns false; toggling 7 saves [3, 5, 7] and returns true.
	 */
	public boolean toggleFavorite(Channel channel, String key) {

		List<Channel> fav = getChannelList(key);

		if (fav == null) {
			fav = new ArrayList<Channel>();
			fav.add(channel);
			saveChannelList(fav, key);
			return true;
		}

		boolean isIn = false;
		for (int i = 0; i < fav.size(); i++) {
			if (fav.get(i).getChannelNumber() == channel.getChannelNumber()) {
				fav.remove(i);
				isIn = true;
			}
		}
		if (isIn) {
			saveChannelList(fav, key);
			return false;
		} else {
			fav.add(channel);

			saveChannelList(fav, key);
			return true;
		}

	}

	/**
	 * Any entry with the same number is dropped and the new channel is appended, so [3, 5, 7] plus
	 * 5 is saved as [3, 7, 5]; the next getChannelList sorts it back. True is returned whatever
	 * saveChannelList reports.
	 */
	public boolean addChannel(Channel channel, String key) {

		List<Channel> fav = getChannelList(key);

		if (fav == null) {
			fav = new ArrayList<Channel>();
			fav.add(channel);
			saveChannelList(fav, key);
			return true;
		}

		for (int i = 0; i < fav.size(); i++) {
			if (fav.get(i).getChannelNumber() == channel.getChannelNumber()) {
				fav.remove(i);
				break;
			}
		}
		fav.add(channel);
		saveChannelList(fav, key);
		return true;

	}

	/**
	 * The list is saved again only when an entry was removed; the result tells whether the channel
	 * was there.
	 */
	public boolean removeChannel(Channel channel, String key) {

		List<Channel> fav = getChannelList(key);

		boolean isIn = false;
		for (int i = 0; i < fav.size(); i++) {
			if (fav.get(i).getChannelNumber() == channel.getChannelNumber()) {
				fav.remove(i);
				isIn = true;
			}
		}
		if (isIn) {
			saveChannelList(fav, key);
		}

		return isIn;
	}

	/**
	 * Matching is by channel number alone, so a channel whose other fields changed still counts as
	 * contained.
	 */
	public boolean containsChannel(Channel channel, String key) {

		List<Channel> fav = getChannelList(key);

		if (fav == null) {
			return false;
		}

		boolean found = false;

		for (int i = 0; i < fav.size(); i++) {
			if (fav.get(i).getChannelNumber() == channel.getChannelNumber()) {
				found = true;
			}
		}
		return found;
	}

	/**
	 * Lists live under key + "channelList" as Base64 of a serialized List, read with a plain
	 * ObjectInputStream. Any decode or cast failure yields an empty list, so a missing list and
	 * corrupt data look the same to callers.
	 */
	public List<Channel> getChannelList(String key) {
		
		String listString=helperSharedPreferences.getString(key + "channelList", context);
		
		if(listString.equals(""))
			return new ArrayList<>();
		
			byte[] bytes = Base64.decode(listString, Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			List<Channel> list;
			try {
				ObjectInputStream ois = new ObjectInputStream(bais);
				list = (List<Channel>) ois.readObject();
				// Sorted ascending by channel number on every read, so the stored order does not
				// matter.
				Collections.sort(list, new Comparator<Channel>(){
					  @Override
					  public int compare(Channel o1, Channel o2) {
						  return o1.getChannelNumber() - o2.getChannelNumber();
					  }
				 });
			} catch (Exception e) {
				list = new ArrayList<Channel>();
			}
			return list;

	}

	/**
	 * Both the List implementation and every Channel in it must be serializable; on an IOException
	 * the error is logged, the old value stays and false is returned.
	 */
	public boolean saveChannelList(List<Channel> channelList, String key) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(channelList);
			String encoded = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			helperSharedPreferences.saveValue(key + "channelList", encoded, context);
		} catch (IOException e) {
			AppLog.error("Save Fav list err " + e );
			return false;
		} 
		return true;
	}

	
	/**
	 * 获取输入的数字 key是AAA 读取AAA对应的magie
	 * @param key
	 * @param context
	 * @return
	 */
	public static boolean isMagieValid(String key, Context context){
		// The stored value is the key itself, so this is true only after setMagie with the same
		// key: setMagie("AAA") stores "AAA" under "AAAmagie", so isMagieValid("AAA") gives true,
		// while a key that was never set gives false.
		String magie = helperSharedPreferences.getString(key+"magie", context);
		if(TextUtils.isEmpty(magie)) return false;

		return key.equals(magie);
	}
	/**
	 * 设置一个 key AAA 输入的生成的magie
	 * @param key
	 * @param context
	 */
	public static void setMagie(String key, Context context){
		helperSharedPreferences.saveValue(key+"magie",key,context);
	}

	/**
	 * 获取用户数据
	 * @return
	 */
	public static User readUserInfo() {
		// Reads ".info", decodes it with the fixed key, then Base64-decodes and deserializes it
		// through the class filter. A missing file, content of one character or less, or a
		// deserialization failure falls back to getUser and the "client" JSON file; a null decode
		// returns a blank User.
		User user = new User();
		StringBuilder result = new StringBuilder();
		String strUser = null;
		try {
			File fileRoot = SdCardUtils.getSdCardDir(TVApplication.getInstance(), true);
			File file = new File(fileRoot, ".info");
			AppLog.log("sdfile=" + file);

			if(file.exists()){
				try (FileInputStream fis = new FileInputStream(file)) {
					BufferedReader br = new BufferedReader(new InputStreamReader(fis));
					String s = null;

					// readLine drops the line breaks, so the lines are joined with no separator
					// before decoding.
					while ((s = br.readLine()) != null) {
						result.append(s);
					}
					strUser = result.toString();
				}
			}

		} catch (FileNotFoundException e) {
			// File not found
		} catch (IOException e) {
			e.printStackTrace();
		}

		AppLog.log("strUser==============" + strUser);
		if (strUser != null) {
			if (strUser.length() > 1) {
				String decoded = StringCrypto.decode(strUser,"CRYPTO_KEY_PLACEHOLDER");
				AppLog.log("strUser==============" + decoded);

				if (decoded==null)
					return user;
				
				byte[] bytes = Base64.decode(decoded, Base64.DEFAULT);
				ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
				ObjectInputStream ois;
				try {
					ois = openObjectStream(bais);
					return (User) ois.readObject();
				} catch (Exception e) {
					e.printStackTrace();
					AppLog.log(e);
					return getDefaultInstance().getUser();
				}
			} else {
				return getDefaultInstance().getUser();
			}
		} else {
			return getDefaultInstance().getUser();
		}
	}

	/**
	 * 序列化字符串并保存到 .conchuu 文件
	 * @param strUser
	 * @return
	 */
	public static boolean saveConchuuFile(String strUser) {

		// The string is serialized, Base64-encoded and written as ".conchuu" in the SD-card
		// directory; any I/O failure returns false.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;

		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(strUser);

			String encoded = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			File fileRoot = SdCardUtils.getSdCardDir(TVApplication.getInstance(), true);
			AppLog.log(fileRoot.toString());
			File sdCardFile = new File(fileRoot.toString());
			// File.delete only removes an empty directory, so a directory that still holds files
			// survives; mkdirs then makes sure the directory exists before the write.
			if (sdCardFile.exists()) {
				sdCardFile.delete();
			}

			sdCardFile.mkdirs();
			try (FileOutputStream writer = new FileOutputStream(sdCardFile + File.separator + ".conchuu")) {
				writer.write(encoded.getBytes());
			}
			AppLog.log(" save sd");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}


	/**
	 * 读取 .conchuu 文件中保存的字符串
	 * @return
	 */
	public static String readConchuuFile() {
		// Returns null when the file cannot be read, when its text is three characters or fewer,
		// or when deserialization fails or the object is not a String.
		StringBuilder builder = new StringBuilder();
		String str = null;
		try {
			File sdCardDir = SdCardUtils.getSdCardDir(TVApplication.getInstance(), true);
			File sdFile = new File(sdCardDir, ".conchuu");
			AppLog.log("sdfile=" + sdFile);
			try (FileInputStream inputStream = new FileInputStream(sdFile)) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				String buffer = null;
				while ((buffer = reader.readLine()) != null) {
					builder.append(buffer);
				}
				str = builder.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (str!=null){
			if (str.length() > 3) {
				byte[] bytes = Base64.decode(str, Base64.DEFAULT);
				ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
				ObjectInputStream ois;
				try {
					ois = openObjectStream(bais);
					return (String) ois.readObject();
				} catch (Exception e) {
					return null;
				}
			} else {
				return null;
			}

		}else{
			return str;
		}
	}


	/**
	 * 序列化设置并保存到 .moaoc 文件
	 */
	public static boolean saveSettingsToSd(SettingsBundle settings) {
		// Works like saveConchuuFile, but serializes a SettingsBundle into ".moaoc".
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;

		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(settings);

			String encoded = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			File fileRoot = SdCardUtils.getSdCardDir(TVApplication.getInstance(), true);
			AppLog.log(fileRoot.toString());
			File sdCardFile = new File(fileRoot.toString());
			if (sdCardFile.exists()) {
				sdCardFile.delete();
			}

			sdCardFile.mkdirs();
			try (FileOutputStream writer = new FileOutputStream(sdCardFile + File.separator + ".moaoc")) {
				writer.write(encoded.getBytes());
			}
			AppLog.log(" save sd");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}


	/**
	 * 读取 .moaoc 文件中的设置
	 * @return
	 */
	public static SettingsBundle readSettings() {
		// A missing file or one that fails to deserialize gives a new SettingsBundle, but content
		// of three characters or fewer gives null, so callers must still handle null.
		StringBuilder builder = new StringBuilder();
		String str = null;
		try {
			File sdCardDir = SdCardUtils.getSdCardDir(TVApplication.getInstance(), true);
			File sdFile = new File(sdCardDir, ".moaoc");
			AppLog.log("sdfile=" + sdFile);

			if(sdFile.exists()){
				try (FileInputStream inputStream = new FileInputStream(sdFile)) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
					String buffer = null;

					while ((buffer = reader.readLine()) != null) {
						builder.append(buffer);
					}
					str = builder.toString();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		if (str!=null){
			if (str.length() > 3) {
				byte[] bytes = Base64.decode(str, Base64.DEFAULT);
				ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
				ObjectInputStream ois;

				try {
					ois = openObjectStream(bais);
					return (SettingsBundle) ois.readObject();
				} catch (Exception e) {
					return new SettingsBundle();
				}
			} else {
				return null;
			}
		}else{
			return new SettingsBundle();
		}
	}



	/**
	 * 写数据文件
	 * @param strUser
	 */
	public static void writeConfFile(String strUser) {

		// No serialization step: the plain string is encoded with the device's androidId as the
		// key and written to ".conf"; errors are only printed.
		try {
			String encoded = StringCrypto.encode(strUser,TVApplication.androidId);

			File fileRoot = SdCardUtils.getSdCardDir(TVApplication.getInstance(), true);
			AppLog.log(fileRoot.toString());
			File sdCardFile = new File(fileRoot.toString());
			if (sdCardFile.exists()) {
				sdCardFile.delete();
			}

			sdCardFile.mkdirs();
			try (FileOutputStream writer = new FileOutputStream(sdCardFile + File.separator + ".conf")) {
				writer.write(encoded.getBytes());
			}
			AppLog.log(" save sd");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取并解密 .conf 文件
	 * @return
	 */
	public static String readConfFile() {
		// Decoding is tried first with the androidId key and then with the fixed key; if both
		// return null the result is "error". A missing file gives null, and so does content of
		// three characters or fewer.
		StringBuilder builder = new StringBuilder();
		String str = null;
		try {
			File sdCardDir = SdCardUtils.getSdCardDir(TVApplication.getInstance(), true);
			File sdFile = new File(sdCardDir, ".conf");
			AppLog.log("sdfile=" + sdFile);
			try (FileInputStream inputStream = new FileInputStream(sdFile)) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				String buffer = null;
				while ((buffer = reader.readLine()) != null) {
					builder.append(buffer);
				}
				str = builder.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (str!=null){
			if (str.length() > 3) {
				String strDecode = "";
				strDecode=decodeWithKey(str, TVApplication.androidId);
				if(strDecode==null)
					strDecode=decodeWithKey(str,"CRYPTO_KEY_PLACEHOLDER");

				if(strDecode==null){
					return "error";
				}else {
					// Locale.ENGLISH keeps lowercasing the same whatever the device locale is.
					return strDecode.toLowerCase(Locale.ENGLISH);
				}
			} else {
				return null;
			}
		}else{
			return str;
		}

}



	/**
	 * 保存TYPE_APP
	 * @param strDataApp
	 */
	public static void setAppType(String strDataApp) {
		helperSharedPreferences.saveValue("type_app", strDataApp, TVApplication.getInstance());
	}

	/**
	 * 读取type_app
	 * @return
	 */
	public static String getAppType() {
		return helperSharedPreferences.getString("type_app", TVApplication.getInstance());
	}

	/**
	 * 设置频道号
	 * @param channelNumber
	 */
	public static void setChannelId(int channelNumber){
		// The channel number is stored as an int under "channelID" and read back by getChannelId.
		helperSharedPreferences.saveValue("channelID", channelNumber, TVApplication.getInstance());
	}

	/**
	 * 读取频道ID
	 * @return
	 */
	public static int getChannelId(){
		return helperSharedPreferences.getInt("channelID", TVApplication.getInstance());
	}
	
	public static void setDecodeHs(int decode){
		helperSharedPreferences.saveValue("decode_hs", decode, TVApplication.getInstance());
	}

	public static int getDecodeHs(){
		// Reads through getDecodeSetting from default shared preferences rather than through the
		// helper.
		return getDecodeSetting("decode_hs", TVApplication.getInstance());
	}

	/**
	 * 设置速度是否显示
	 * @param isShowed
	 */
	public static void setSpeedOpen(boolean isShowed){
		helperSharedPreferences.saveValue("speed_open_close", isShowed, TVApplication.getInstance());
	}
	
	/**
	 * 返回速度是否显示
	 * @return
	 */
	public static boolean isSpeedOpen(){
		return helperSharedPreferences.getBoolean("speed_open_close", TVApplication.getInstance());
	}

	/**
	 * 是否显示时间
	 * @param isShowed
	 */
	public static void setTimeShow(boolean isShowed){
		helperSharedPreferences.saveValue("time_show", isShowed, TVApplication.getInstance());
	}
	/**
	 * 时间是否显示
	 * @return
	 */
	public static boolean isTimeShow(){
		// Read through the helper's isEnabled, while isSpeedOpen and isCustomOpen use getBoolean.
		return helperSharedPreferences.isEnabled("time_show", TVApplication.getInstance());
	}
	/**
	 * 自定义open open false close
	 * @return
	 */
	public static boolean isCustomOpen(){
		return helperSharedPreferences.getBoolean("custom_open_close", TVApplication.getInstance());
	}

	public static void setLoadOpen(boolean isOpen){
		helperSharedPreferences.saveValue("load_open_close", isOpen, TVApplication.getInstance());
	}

	public static boolean isLoadOpen(){
		return helperSharedPreferences.isEnabled("load_open_close", TVApplication.getInstance());
	}

	/**
	 * 设置频道logo是否关闭
	 */
	public static void setChannelLogoClosed(boolean closed) {
		helperSharedPreferences.saveValue("channel_logo_close", closed, TVApplication.getInstance());
	}

	/**
	 * 频道logo是否关闭
	 * @return
	 */
	public static boolean isChannelLogoClosed() {
		return helperSharedPreferences.getBoolean("channel_logo_close", TVApplication.getInstance());
	}

	/**
	 * 保存数据源
	 * @param dataApp
	 */
	public static void setDataApp(String dataApp){
		helperSharedPreferences.saveValue("data_app", dataApp, TVApplication.getInstance());
	}
	/**
	 * SDK 21 及以上固定返回 0
	 * @param key
	 * @param context
	 * @return
	 */
	private static int getDecodeSetting(String key, Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return 0;
		} else {
			return pref.getInt(key, 0);
		}
	}

	/**
	 * Reads an int from default shared preferences, giving 0 when the key is absent.
	 */
	private static int getIntPrefDefault(String key, Context context ){

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getInt(key,0);
	}

	/**
	 * 取得数据源
	 * @return
	 */
	public static String getDataApp(){
		return helperSharedPreferences.getString("data_app", TVApplication.getInstance());
	}

	/**
	 * 设置屏幕样式
	 * @param screenType
	 */
	public static void setScreenType(int screenType){
		helperSharedPreferences.saveValue("ScreenType", screenType, TVApplication.getInstance());
	}

	/**
	 * 获取屏幕样式
	 * @return
	 */
	public static int getScreenType(){
		return getIntPrefDefault("ScreenType",TVApplication.getInstance());
	}

	/**
	 * 设置频道样式
	 * @param viewStyle
	 */
	public static void setChannelViewStyle(int viewStyle){
		helperSharedPreferences.saveValue("ChannelViewStyle1", viewStyle, TVApplication.getInstance());
	}
	
	/**
	 * 获取频道样式
	 * @return
	 */
	public static int getChannelViewStyle(){
		return getIntSetting("ChannelViewStyle1", TVApplication.getInstance());
	}
	
	
	/**
	 * When the key is absent, the default is 1 for one specific package name and 3 for all others.
	 */
	private static int getIntSetting(String key, Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		String packName=TVApplication.getInstance().getPackageName();
		if("com.pelsatro.mainfunbox".equals(packName))
			return pref.getInt(key, 1);
		else
			return pref.getInt(key, 3);
	}

	/**
	 * A stored empty string reads back as null, the same as no value at all.
	 */
	public String getChannelNumber() {
		String json = helperSharedPreferences.getString("channelNumber", context);

		if (json.equals(""))
			return null;

		return json;
	}

	public void setChannelNumber(String number) {
		helperSharedPreferences.saveValue("channelNumber", number, context);
	}
}
