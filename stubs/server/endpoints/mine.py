"""The mine part's endpoints: the wallet (balance, recharge orders, transactions) and the mine page
config. Accounts are kept per user in STORE['mine']['accounts']; the user of a request comes from
its Authorization header (the passport's session token) or its uid/token parameter."""
import time

from server import route, STORE
from endpoints.common import ok


def fail(code, msg):
    """The app's envelope with the server's message in tips, which the app's callbacks show."""
    return {'code': code, 'status': code, 'msg': msg, 'message': msg, 'tips': msg, 'data': None}


def _mine():
    return STORE['mine']


def _token(req):
    auth = req.headers.get('Authorization') or ''
    if auth.startswith('Bearer '):
        auth = auth[len('Bearer '):]
    return (auth or req.arg('token') or '').strip()


def current_uid(req):
    """The uid of the signed-in user: a session token the login part stored, else a uid argument
    naming a known account."""
    token = _token(req)
    login = STORE.get('login') or {}
    for key in ('sessions', 'tokens'):
        uid = (login.get(key) or {}).get(token)
        if uid:
            return str(uid)
    uid = req.arg('uid')
    if uid and str(uid) in _mine()['accounts']:
        return str(uid)
    return None


def account(req):
    uid = current_uid(req)
    if uid is None:
        return None
    return _mine()['accounts'].setdefault(uid, {'balance': '0.00', 'transactions': [], 'orders': []})


def _cents(text):
    try:
        value = round(float(str(text).strip()) * 100)
    except ValueError:
        return None
    return value if value > 0 else None


@route('*', r'(?:/app|/api)?/account/getbalance')
def get_balance(req):
    acc = account(req)
    if acc is None:
        return fail(401, '请先登录')
    return ok({'balance': acc['balance']})


@route('POST', r'(?:/app|/api)?/account/recharge')
def recharge(req):
    """Makes an unpaid recharge order and the pay credential of its channel (1 Alipay, 2 WeChat).
    The balance changes only when a payment is confirmed, which the stand-in never does."""
    acc = account(req)
    if acc is None:
        return fail(401, '请先登录')
    cents = _cents(req.arg('amount', ''))
    if cents is None:
        return fail(400, '充值金额不正确')
    channel = str(req.arg('channel', ''))
    if channel not in ('1', '2'):
        return fail(400, '不支持的支付方式')
    _mine()['next_order'] += 1
    order_num = 'R%08d' % _mine()['next_order']
    fee = '%d.%02d' % divmod(cents, 100)
    acc['orders'].append({'order_num': order_num, 'trade_fee': fee, 'channel': channel, 'paid': False})
    if channel == '2':
        pay_info = {'wechat': {'app': {'appid': 'wx-stand-in', 'partnerid': 'stand-in', 'prepayid': order_num,
                                       'package': 'Sign=WXPay', 'noncestr': order_num,
                                       'timestamp': str(int(time.time())), 'sign': 'unsigned'}}}
    else:
        pay_info = {'alipay': {'app': 'out_trade_no=%s&total_amount=%s' % (order_num, fee)}}
    return ok({'pay_info': pay_info, 'product_order': {'order_num': order_num, 'trade_fee': fee}})


@route('*', r'(?:/app|/api)?/account/transactions')
def transactions(req):
    acc = account(req)
    if acc is None:
        return fail(401, '请先登录')
    try:
        page = max(int(req.arg('page_number', '1')), 1)
        size = max(int(req.arg('page_size', '10')), 1)
    except ValueError:
        return fail(400, '分页参数不正确')
    items = acc['transactions'][(page - 1) * size: page * size]
    return ok({'transactions': items})


@route('*', r'(?:/app|/api)?/user/user/student-type-of-personal')
def mine_page_config(req):
    """The mine page's server entries (key edu_android_doushen_my_page_config)."""
    key = req.arg('my_page_config', 'edu_android_doushen_my_page_config')
    return ok({key: _mine()['page_config']})
