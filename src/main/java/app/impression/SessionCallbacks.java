/*
 * Callback interface for session events: start, finish, init with a Context, log and message
 * strings, errors with a SessionError, AdSession attach, detach and release, and recorded events.
 */
package app.impression;

import android.content.Context;

import app.tracking.events.SessionError;
import app.tracking.events.PartnerInfo;

public interface SessionCallbacks {

    void onStart();

    void onLog(String message);

    void onMessage(String message);

    void onError(String error, String session, SessionError type);

    void onAttach(AdSession session, PartnerInfo info);

    void onEventRecorded(String uid, int type);

    void onDetach(AdSession session);

    void onRelease(AdSession session);

    void onFinish();

    void onInit(Context context);
}
