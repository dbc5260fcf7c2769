/* Stand-in for the game's native code (libtestcpp): each of NativeSinfo's methods logs its value
 * through android.util.Log, tagged with the method's name. */
#include <jni.h>

static void report(JNIEnv *env, const char *method, jstring value)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, method), value);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_plugins_NativeSinfo_updateSing(JNIEnv *env, jobject self, jstring key)
{
	report(env, "updateSing", key);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_plugins_NativeSinfo_setPhoneName(JNIEnv *env, jobject self, jstring name)
{
	report(env, "setPhoneName", name);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_plugins_NativeSinfo_paySucces(JNIEnv *env, jobject self, jstring key)
{
	report(env, "paySucces", key);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_plugins_NativeSinfo_endgame(JNIEnv *env, jobject self, jstring item)
{
	report(env, "endgame", item);
}
