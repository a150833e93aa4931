"""The old main screen's endpoints (the old version's API under /v2): the app's configuration
(page addresses and the switches of app_controll, such as the coupon banner of the Myself tab)
and a student's wish info. STORE['main'] holds the configuration and the wish info by student
number (the request's StudentNo header). Replies use the old API's envelope of endpoints.common."""
from server import route, STORE
from endpoints.common import ok, fail, student_no


def _main():
    return STORE['main']


def _host(req):
    return 'http://%s/' % req.headers.get('Host', '127.0.0.1')


@route('GET', r'/v2/common/caption')
def caption(req):
    config = dict(_main()['config'])
    for key, value in config.items():
        if isinstance(value, str):
            config[key] = value.replace('{host}', _host(req))
    return ok(config)


@route('GET', r'/v2/wish2019/wishinfo')
def wish_info(req):
    wish = _main()['wishes'].get(student_no(req))
    if wish is None:
        return fail(401, '请先登录')
    return ok(wish)
