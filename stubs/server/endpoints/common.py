"""Shared helpers of the endpoint modules: the reply envelopes the app's parsers read.

One envelope serves both parsers:
- the app's own api (BaseApi / BaseApiFetcher, cn.com.alvobex.old.http): {"success": true,
  "data": ..., "err_msg": ""}. "data" as an object or an array is handed to the api class as
  that; any other "data" (null, a number, a text) hands on the whole envelope. success false
  gives an ErrorMsg whose desc is "err_msg". "data" must be present.
- the service/component net stack (service.net.model.BaseModel): {"code": 200, "tips", "data"}.
"""


def ok(data=None, msg='success'):
    return {'code': 200, 'status': 200, 'success': True, 'msg': msg, 'message': msg, 'tips': msg,
            'err_msg': '', 'data': data}


def fail(code, msg):
    return {'code': code, 'status': code, 'success': False, 'msg': msg, 'message': msg, 'tips': msg,
            'err_msg': msg, 'data': None}


def bearer(req):
    """The session token of the Authorization header ("Bearer <token>"), None when there is none
    (the app sends "Bearer null" when signed out)."""
    value = (req.headers.get('Authorization') or '').strip()
    if not value.startswith('Bearer '):
        return None
    token = value[len('Bearer '):].strip()
    return None if token in ('', 'null') else token


def student_no(req):
    """The student the request is for: its StudentNo header (the app sends it once a student is
    chosen), '' when it has none."""
    return (req.headers.get('StudentNo') or '').strip()


def new_session(uid):
    """Opens a session for the user uid and returns its token (what a login hands the app)."""
    import uuid
    from server import STORE
    token = uuid.uuid4().hex
    STORE.setdefault('sessions', {})[token] = uid
    return token


def session_uid(req):
    """The uid of the request's session, None when it has none."""
    from server import STORE
    return STORE.get('sessions', {}).get(bearer(req))
