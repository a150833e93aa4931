"""The app's own api core: file uploads (kept in the store and served back) and the upload
token of the file store."""
import base64
import hashlib
import hmac
import json
import time

from server import route, STORE
from endpoints.common import ok, fail, session_uid, bearer


def _files():
    return STORE.setdefault('core_files', [])


@route('POST', r'(?:/v2)?/upload')
def upload(req):
    """Every uploaded part is kept; the reply lists them in order as {url, name}."""
    parts = getattr(req, 'file_list', None) or [(k, n, d) for k, (n, d) in req.files.items()]
    if not parts:
        return fail(400, '请选择要上传的文件')
    base = 'http://%s' % req.headers.get('Host', '127.0.0.1')
    items = []
    for _, name, data in parts:
        _files().append((name, data))
        index = len(_files()) - 1
        items.append({'url': '%s/files/%d/%s' % (base, index, name), 'name': name})
    return ok(items)


@route('GET', r'/files/(?P<index>\d+)/(?P<name>[^/]+)')
def stored_file(req):
    index = int(req.match.group('index'))
    if index >= len(_files()) or _files()[index][0] != req.match.group('name'):
        return 404, fail(404, '文件不存在')
    return _files()[index][1]


@route('GET', r'(?:/v2)?/qiniu/token')
def qiniu_token(req):
    """A signed-in user's upload token; the domain is where stored files are served."""
    uid = session_uid(req)
    if uid is None:  # a passport login's session (the login part keeps those)
        uid = STORE.get('login', {}).get('tokens', {}).get(bearer(req))
    if uid is None:
        return fail(401, '请先登录')
    secret = STORE['core']['upload_secret'].encode('utf-8')
    sign = hmac.new(secret, str(uid).encode('utf-8'), hashlib.sha1).hexdigest()
    # Shaped like Qiniu's upload tokens (access key, sign, url-safe base64 put policy), which the
    # Qiniu SDK reads before it sends a file.
    policy = json.dumps({'scope': 'app', 'deadline': int(time.time()) + 3600}).encode('utf-8')
    token = 'app:%s:%s' % (sign, base64.urlsafe_b64encode(policy).decode('ascii'))
    return ok({'token': token, 'domain': 'http://%s/files' % req.headers.get('Host', '127.0.0.1')})
