package com.raldator.livevoicechange;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.t70.nnkzq.ks9qo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qh360";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "2.11401.4";
  public static final String secretkey = "YOUR_SECRET_KEY";
  public static final String appid = "YOUR_APP_ID";
  public static final String bugly_key = "YOUR_BUGLY_KEY";
  public static final String securityCode = "YOUR_SECURITY_CODE";
  // Fields from build type: release
  // custom
  public static final String[] relyVersion = new String[]{"    implementation fileTree(dir: 'libs', include: ['*.jar' , '*.aar'])", "    implementation 'androidx.appcompat:appcompat:1.2.0'", "    implementation 'androidx.constraintlayout:constraintlayout:1.1.3'", "    implementation 'androidx.recyclerview:recyclerview:1.1.0'", "    implementation 'com.gitee.dvoyages:Android_RaldatorSdk_cn:3.0.0'", "    implementation 'com.gitee.dvoyages:Android_RaldatorAd_cn:3.2.3'", "    implementation 'com.github.bumptech.glide:glide:4.11.0'", "    implementation 'org.greenrobot:eventbus:3.2.0'", "    implementation 'com.github.zhaolewei:ZlwAudioRecorder:v1.07'", "    implementation 'com.google.code.gson:gson:2.8.6'", "    implementation project(path: ':jptabbar')", "    implementation 'com.github.goweii.AnyLayer:anylayer:2.5.0'", "    implementation 'com.ms:Banner-androidx:2.3.17'", "    implementation 'com.liulishuo.filedownloader:library:1.7.7'", "    implementation 'com.github.Jay-Goo:WaveLineView:v1.0.4'", "    implementation 'com.tencent.bugly:crashreport:4.0.4'", "    implementation 'com.plattysoft.leonids:LeonidsLib:1.3.2'", "    implementation 'com.ifadai:particlesmasher:1.0.1'", "    implementation 'com.raldator.security:security:1.0.0'", "    implementation 'com.raldator.educationofficialdoc:core:1.0.0@aar'", "    implementation 'com.raldator.educationofficialdoc:ui_style_6:1.0.0@aar'", "    implementation 'org.jsoup:jsoup:1.11.3'", "    implementation 'com.haibin:calendarview:3.6.8'", "    implementation 'com.raldator.perpetual_calendar:ui_style_1:1.0.0@aar'", "    implementation 'com.github.smarxpan:NotchScreenTool:0.0.1'", "    implementation 'com.github.likaiyuan559:TouchEffects:0.4.1'", "        if (line.contains('implementation')) {"};
}
