/*
 * STAND-IN for the browser's native library "vscpjava" (the real one is part of the native VRML
 * browser and is not rebuilt). Vscpjava loads it; its openWin prints on System.out the one line
 * the browser's action would be, with each window name it is given.
 */
#include <jni.h>
#include <string.h>

JNIEXPORT void JNICALL
Java_sony_vscp_Vscpjava_openWin(JNIEnv *env, jobject self, jobjectArray names)
{
	char line[4096] = "[browser] openWin";
	jsize i, n = names == NULL ? 0 : (*env)->GetArrayLength(env, names);

	for (i = 0; i < n; i++) {
		jstring name = (jstring)(*env)->GetObjectArrayElement(env, names, i);
		const char *s = name == NULL ? "null" : (*env)->GetStringUTFChars(env, name, NULL);
		if (strlen(line) + strlen(s) + 2 < sizeof line) {
			strcat(line, " ");
			strcat(line, s);
		}
		if (name != NULL)
			(*env)->ReleaseStringUTFChars(env, name, s);
	}

	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jclass stream = (*env)->GetObjectClass(env, out);
	(*env)->CallVoidMethod(env, out,
		(*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V"),
		(*env)->NewStringUTF(env, line));
}
