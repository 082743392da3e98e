/*
 * Stand-in for the native library hos-core, whose source is not part of this project.
 * sayHello answers a greeting; dynamicSign answers the 64-bit FNV-1a digest, in lowercase hex,
 * of content followed by the package name of the given activity. No key is involved.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>

static uint64_t fnv1a(uint64_t h, const char *s) {
    for (; *s; s++) {
        h ^= (unsigned char) *s;
        h *= 1099511628211ULL;
    }
    return h;
}

JNIEXPORT jstring JNICALL Java_valtalin_game_hos_Cpp_sayHello(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "Hello from hos-core");
}

JNIEXPORT jstring JNICALL Java_valtalin_game_hos_Cpp_dynamicSign(JNIEnv *env, jclass cls,
        jstring content, jobject act) {
    jmethodID getPackageName = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, act),
            "getPackageName", "()Ljava/lang/String;");
    jstring packageName = (jstring) (*env)->CallObjectMethod(env, act, getPackageName);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    const char *c = (*env)->GetStringUTFChars(env, content, NULL);
    const char *p = (*env)->GetStringUTFChars(env, packageName, NULL);
    uint64_t h = fnv1a(fnv1a(14695981039346656037ULL, c), p);
    (*env)->ReleaseStringUTFChars(env, content, c);
    (*env)->ReleaseStringUTFChars(env, packageName, p);
    char hex[17];
    snprintf(hex, sizeof hex, "%016llx", (unsigned long long) h);
    return (*env)->NewStringUTF(env, hex);
}
