/* Stand-in for the Cocos2d-x game's native library libcocos2dcpp: only the reward hook that the
 * Java shell calls. It prints to stderr, since stdout is the test runner's channel. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_nortatro_www_NortaTro_clickAd(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "cocos2dcpp: clickAd, a reward was granted\n");
}
