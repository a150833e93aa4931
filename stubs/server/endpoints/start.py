"""The start's endpoints: the server config ("xpage") that the app fetches once the privacy
agreement is accepted. A time check tells whether the stored config changed since the app's
last update time; the zip holds one file per config key, named <key>.json."""
import io
import zipfile

from server import route, STORE
from endpoints.common import ok


def _xpage():
    return STORE['start']['xpage']


def _files(key):
    return {name: value for name, value in _xpage()['files'].items() if name.startswith(key)}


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
