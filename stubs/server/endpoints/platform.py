"""Platform services: the update and mini program configs (two more files of the start's server
config), the installer and mini program packages they point at, and the app's web pages (plain
HTML that calls the app's JavaScript bridge through prompt())."""
import hashlib
import html
import json

from server import route, STORE
from endpoints import start as _start


def _platform():
    return STORE['platform']


def _apk_bytes():
    return _platform()['apk'].encode('utf-8')


def _patch_bytes():
    return _platform()['patch'].encode('utf-8')


_start_xpage = _start._xpage


def _xpage_with_platform():
    """The start's server config with this part's files added; the installer's MD5 is filled in."""
    xpage = _start_xpage()
    files = dict(xpage['files'])
    md5 = hashlib.md5(_apk_bytes()).hexdigest()
    patch_md5 = hashlib.md5(_patch_bytes()).hexdigest()
    for name, value in _platform()['xpage_files'].items():
        files[name] = value.replace('{apk_md5}', md5).replace('{patch_md5}', patch_md5)
    return dict(xpage, files=files)


_start._xpage = _xpage_with_platform

_start_files = _start._files


def _files_with_platform(key):
    """The platform's files belong to the app's config project (the key the app asks for), whatever
    their names start with; the start's files are still picked by name."""
    files = _start_files(key)
    if key == _platform()['xpage_project']:
        platform_names = _platform()['xpage_files']
        files.update({name: value for name, value in _xpage_with_platform()['files'].items() if name in platform_names})
    return files


_start._files = _files_with_platform


@route('GET', r'/platform/app/(?P<name>[A-Za-z0-9_.-]+)\.apk')
def installer(req):
    return _apk_bytes()


@route('GET', r'/platform/patch/(?P<name>[A-Za-z0-9_.-]+)\.apk')
def hotfix_patch(req):
    return _patch_bytes()


@route('GET', r'/platform/wgt/(?P<appid>[A-Za-z0-9_]+)\.wgt')
def mini_program_package(req):
    """A mini program package: a zip whose manifest.json names its version."""
    import io
    import zipfile
    version = _platform()['wgts'].get(req.match.group('appid'))
    if version is None:
        return 404, {'code': 404, 'msg': 'no such mini program'}
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w') as z:
        z.writestr('manifest.json', json.dumps({'id': req.match.group('appid'), 'version': version}))
    return buf.getvalue()


_BRIDGE_JS = """function appCall(handler, action, params, sync) {
  return prompt(JSON.stringify({handler: handler, action: action, params: params || {},
    callbackId: 'cb' + Date.now(), callbackFunction: 'onAppCallback', msgType: sync ? 'sync' : 'async'}));
}
function onAppCallback(id, data) { document.getElementById('reply').textContent = data; }
function onAppEvent(name) { console.log('app event: ' + name); }
appCall('View', 'putArg', {key: 'eventDispatchFunction', value: 'onAppEvent'});
"""


@route('GET', r'/h5/static/bridge\.js')
def bridge_script(req):
    """The pages' side of the app's JavaScript bridge."""
    return 200, _BRIDGE_JS.encode('utf-8')


@route('GET', r'/(?:h5|marketing)/(?P<page>[A-Za-z0-9_-]+)')
def web_page(req):
    page = _platform()['pages'].get(req.match.group('page'))
    if page is None:
        return 404, '<html><body>404</body></html>'
    title = html.escape(page['title'])
    return ('<html><head><meta charset="utf-8"><title>%s</title><script src="/h5/static/bridge.js"></script></head>'
            '<body><h3>%s</h3><p>%s</p><p id="reply"></p></body></html>' % (title, title, html.escape(page['body'])))
