"""The start's endpoints: the server config ("xpage") that the app fetches once the privacy
agreement is accepted, and the main page's pop-up and renewal notice. A time check tells whether
the stored config of the app's key changed since the app's last update time; the zip holds one
file per config name, named <name>.json."""
import io
import zipfile

from server import route, STORE
from endpoints.common import ok


def _xpage():
    return STORE['start']['xpage']


def _files(key):
    """The config files of the app that key names (none for another key)."""
    xpage = _xpage()
    return dict(xpage['files']) if key == xpage['key'] else {}


@route('GET', r'(?:/api)?/xpage/xpage/time-get')
def time_get(req):
    key = req.arg('key', '')
    since = int(req.arg('start_time', '0') or 0)
    update_time = _xpage()['update_time']
    files = _files(key)
    if since >= update_time or not files:
        return ok({'url': '', 'end_time': update_time, 'count': 0})
    return ok({'url': 'xpage/zip/' + key, 'end_time': update_time, 'count': len(files)})


@route('GET', r'(?:/api)?/xpage/zip/(?P<key>[^/]+)')
def config_zip(req):
    base = 'http://%s/' % req.headers.get('Host', '127.0.0.1')
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w') as z:
        for name, value in sorted(_files(req.match.group('key')).items()):
            z.writestr(name + '.json', value.replace('{host}', base))
    return buf.getvalue()


@route('GET', r'/static/(?P<name>[a-z0-9_]+)\.png')
def image(req):
    """Placeholder images named in the config: one solid colour each."""
    import struct, zlib
    colour = _xpage()['images'].get(req.match.group('name'))
    if colour is None:
        return 404, {'code': 404, 'msg': 'no such image'}
    rgb = bytes.fromhex(colour)
    w, h = 36, 64
    raw = b''.join(b'\x00' + rgb * w for _ in range(h))

    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


@route('GET', r'(?:/api)?/xpage/xpage/get-popup')
def get_popup(req):
    """The main page's pop-up after the update check: a forced update comes first (type 1);
    otherwise the first stored activity pop-up this device has not yet seen show_times times."""
    if req.arg('is_force_upgrade', '0') == '1':
        return ok({'id': 'force_update', 'type': 1, 'rule': {'show_times': 0}, 'info': None})
    seen = STORE['start'].setdefault('popups_shown', {})
    device = req.arg('deviceUUID', '')
    base = 'http://%s/' % req.headers.get('Host', '127.0.0.1')
    for popup in STORE['start']['popups']:
        limit = popup['rule']['show_times']
        if limit and seen.get(device + '/' + popup['id'], 0) >= limit:
            continue
        info = dict(popup['info'], pic=popup['info']['pic'].replace('{host}', base))
        return ok(dict(popup, info=info))
    return ok(None)


@route('POST', r'(?:/api)?/xpage/xpage/popup-showed')
def popup_showed(req):
    popup_id = req.arg('popup_id', '')
    if not any(p['id'] == popup_id for p in STORE['start']['popups']):
        return ok({'result': False})
    seen = STORE['start'].setdefault('popups_shown', {})
    key = req.arg('deviceUUID', '') + '/' + popup_id
    seen[key] = seen.get(key, 0) + 1
    return ok({'result': True})


@route('POST', r'(?:/api)?/user/user/renew')
def user_renew(req):
    """The renewal notice of the Mine page for a signed-in user (config_key names it)."""
    from endpoints.common import fail, session_uid
    if session_uid(req) is None:
        return fail(401, 'not signed in')
    entity = STORE['start']['renew'].get(req.arg('config_key', ''))
    if entity is None:
        return fail(404, 'no such config')
    return ok(entity)
