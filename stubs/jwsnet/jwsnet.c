/*
 * Stand-in for the native network library "jwsnet" that NetComm loads: not the real library,
 * a small TCP client written for this project. j2n_start("host:port", ...) connects, sends a
 * "register" message with the credentials it was given and passes each line the server sends
 * to NetComm.n2j_notify(EVT_WS_DATA, line), with EVT_CONNECTED on connect and EVT_DISCONNECTED
 * when the connection ends. Messages are one a line in NetImpl.SocketMessage's wire form,
 * {"name": event, "args": [receiver, data]}, the receiver left out for the server.
 */
#include <jni.h>
#include <netdb.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#define EVT_CONNECTED    -1000
#define EVT_DISCONNECTED -1001
#define EVT_WS_DATA      -1010

static JavaVM *jvm;
static jobject owner;
static jmethodID notify_id;
static pthread_t reader;
static int running;
static int sock = -1;
static int report_interval;
static char host[256], port[16];
static char *register_msg;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* A JSON string literal of s (null for NULL); the caller frees it. */
static char *json_str(const char *s)
{
	char *out, *o;
	if (s == NULL)
		return strdup("null");
	out = o = malloc(strlen(s) * 6 + 3);
	*o++ = '"';
	for (; *s; s++) {
		unsigned char c = *s;
		if (c == '"' || c == '\\') {
			*o++ = '\\';
			*o++ = c;
		} else if (c < 0x20) {
			o += sprintf(o, "\\u%04x", c);
		} else {
			*o++ = c;
		}
	}
	*o++ = '"';
	*o = 0;
	return out;
}

static char *jstr(JNIEnv *env, jstring s)
{
	const char *c;
	char *r;
	if (s == NULL)
		return json_str(NULL);
	c = (*env)->GetStringUTFChars(env, s, NULL);
	r = json_str(c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return r;
}

static void notify(JNIEnv *env, int evt, const char *data)
{
	jstring s = data ? (*env)->NewStringUTF(env, data) : NULL;
	(*env)->CallIntMethod(env, owner, notify_id, evt, s);
	if (s)
		(*env)->DeleteLocalRef(env, s);
}

static int send_line(const char *text)
{
	size_t len = strlen(text), off = 0;
	int rc = -1;
	pthread_mutex_lock(&lock);
	if (sock >= 0) {
		while (off < len) {
			ssize_t n = send(sock, text + off, len - off, MSG_NOSIGNAL);
			if (n <= 0)
				break;
			off += n;
		}
		if (off == len && send(sock, "\n", 1, MSG_NOSIGNAL) == 1)
			rc = 0;
	}
	pthread_mutex_unlock(&lock);
	return rc;
}

static int open_socket(void)
{
	struct addrinfo hints, *res, *ai;
	int fd = -1;
	memset(&hints, 0, sizeof hints);
	hints.ai_socktype = SOCK_STREAM;
	if (getaddrinfo(host, port, &hints, &res) != 0)
		return -1;
	for (ai = res; ai != NULL && fd < 0; ai = ai->ai_next) {
		fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
		if (fd >= 0 && connect(fd, ai->ai_addr, ai->ai_addrlen) != 0) {
			close(fd);
			fd = -1;
		}
	}
	freeaddrinfo(res);
	return fd;
}

static void *read_loop(void *arg)
{
	JNIEnv *env;
	char buf[65536];
	size_t used = 0;
	int fd = open_socket();
	(*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **)&env, NULL);
	if (fd >= 0) {
		pthread_mutex_lock(&lock);
		sock = fd;
		pthread_mutex_unlock(&lock);
		notify(env, EVT_CONNECTED, NULL);
		send_line(register_msg);
		for (;;) {
			char *nl;
			ssize_t n = recv(fd, buf + used, sizeof buf - 1 - used, 0);
			if (n <= 0)
				break;
			used += n;
			buf[used] = 0;
			while ((nl = strchr(buf, '\n')) != NULL) {
				*nl = 0;
				if (nl > buf)
					notify(env, EVT_WS_DATA, buf);
				used -= nl + 1 - buf;
				memmove(buf, nl + 1, used + 1);
			}
			if (used == sizeof buf - 1)
				used = 0;
		}
	}
	notify(env, EVT_DISCONNECTED, NULL);
	(*jvm)->DetachCurrentThread(jvm);
	return NULL;
}

JNIEXPORT jint JNICALL Java_com_garralin_ibike_NetComm_j2n_1destroy(JNIEnv *env, jobject self)
{
	if (!running)
		return 0;
	pthread_mutex_lock(&lock);
	if (sock >= 0)
		shutdown(sock, SHUT_RDWR);
	pthread_mutex_unlock(&lock);
	pthread_join(reader, NULL);
	pthread_mutex_lock(&lock);
	if (sock >= 0)
		close(sock);
	sock = -1;
	pthread_mutex_unlock(&lock);
	(*env)->DeleteGlobalRef(env, owner);
	free(register_msg);
	running = 0;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_garralin_ibike_NetComm_j2n_1start(JNIEnv *env, jobject self, jstring server,
		jstring u1, jstring u2, jstring u3, jstring u4, jstring u5)
{
	const char *s;
	char *colon, *v[5];
	jstring u[5] = { u1, u2, u3, u4, u5 };
	int i;
	Java_com_garralin_ibike_NetComm_j2n_1destroy(env, self);
	s = (*env)->GetStringUTFChars(env, server, NULL);
	snprintf(host, sizeof host, "%s", s);
	(*env)->ReleaseStringUTFChars(env, server, s);
	colon = strrchr(host, ':');
	if (colon == NULL)
		return -1;
	*colon = 0;
	snprintf(port, sizeof port, "%s", colon + 1);
	for (i = 0; i < 5; i++)
		v[i] = jstr(env, u[i]);
	register_msg = malloc(strlen(v[0]) + strlen(v[1]) + strlen(v[2]) + strlen(v[3]) + strlen(v[4]) + 96);
	sprintf(register_msg, "{\"name\":\"register\",\"args\":[{\"U1\":%s,\"U2\":%s,\"U3\":%s,\"U4\":%s,\"U5\":%s}]}",
			v[0], v[1], v[2], v[3], v[4]);
	for (i = 0; i < 5; i++)
		free(v[i]);
	(*env)->GetJavaVM(env, &jvm);
	owner = (*env)->NewGlobalRef(env, self);
	notify_id = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "n2j_notify", "(ILjava/lang/String;)I");
	running = pthread_create(&reader, NULL, read_loop, NULL) == 0;
	return running ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_garralin_ibike_NetComm_j2n_1send(JNIEnv *env, jobject self, jstring text)
{
	const char *c = (*env)->GetStringUTFChars(env, text, NULL);
	int rc = send_line(c);
	(*env)->ReleaseStringUTFChars(env, text, c);
	return rc;
}

JNIEXPORT jint JNICALL Java_com_garralin_ibike_NetComm_j2n_1battery_1status_1report(JNIEnv *env, jobject self,
		jint curr_volt, jstring curr_status, jint interval)
{
	char *status = jstr(env, curr_status);
	char *msg = malloc(strlen(status) + 128);
	int rc;
	sprintf(msg, "{\"name\":\"batteryStatusReport\",\"args\":[{\"curr_volt\":%d,\"curr_status\":%s,\"interval\":%d}]}",
			curr_volt, status, interval);
	rc = send_line(msg);
	free(msg);
	free(status);
	return rc;
}

JNIEXPORT jint JNICALL Java_com_garralin_ibike_NetComm_j2n_1set_1report_1interval(JNIEnv *env, jobject self,
		jint max_interval)
{
	report_interval = max_interval;
	return 0;
}
