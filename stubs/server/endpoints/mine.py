"""The mine part's endpoints: the wallet (balance, recharge orders, transactions) and the mine page
config. Accounts are kept per user in STORE['mine']['accounts']; the user of a request comes from
its session (the Authorization header)."""
import time

from server import route, STORE
from endpoints import common
from endpoints.common import ok, session_uid


def fail(code, msg):
    """The common failure envelope with the message also in tips, which BaseModel callbacks show."""
    reply = common.fail(code, msg)
    reply['tips'] = msg
    return reply


def _mine():
    return STORE['mine']


def current_uid(req):
    """The uid of the request's session: the passport's session token in Authorization, as the
    login part keeps it (STORE['login']['tokens']) or as the common helpers do."""
    uid = session_uid(req)
    if uid is None:
        token = common.bearer(req)
        uid = (STORE.get('login') or {}).get('tokens', {}).get(token) if token else None
    return None if uid is None else str(uid)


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


@route('POST', r'(?:/app|/api|/v2)?/account/recharge')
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


def _paged(items, req, size_key='page_size'):
    """The page_number-th page of items, size_key items a page (10 by default); None when either
    is not a number."""
    try:
        page = max(int(req.arg('page_number', '1')), 1)
        size = max(int(req.arg(size_key, '10')), 1)
    except ValueError:
        return None
    return items[(page - 1) * size: page * size]


@route('*', r'(?:/app|/api)?/account/transactions')
def transactions(req):
    acc = account(req)
    if acc is None:
        return fail(401, '请先登录')
    items = _paged(acc['transactions'], req)
    if items is None:
        return fail(400, '分页参数不正确')
    return ok({'transactions': items})


@route('*', r'(?:/app|/api)?/user/user/student-type-of-personal')
def mine_page_config(req):
    """The mine page's server entries (key edu_android_doushen_my_page_config)."""
    key = req.arg('my_page_config', 'edu_android_doushen_my_page_config')
    return ok({key: _mine()['page_config']})


# ---- the points (文), gold and silver: sign-in, tasks, the money house and the mall ----------

RATE = {'integral': 1, 'silver': 1000, 'gold': 10000}   # value of one unit in 文
FEE_PERCENT = 3                                           # exchange fee, in 文, of the value


def _points(uid):
    return _mine()['points'].setdefault(uid, {'balance': 0, 'gold': 0, 'silver': 0, 'props': {},
                                              'frame': '', 'records': [], 'signed': [], 'tasks': {},
                                              'coins': []})


def _coin(p, summary, amount, oid=''):
    """Logs a change of the 文 balance (newest first)."""
    if amount:
        p.setdefault('coins', []).insert(0, {'oid': oid, 'summary': summary, 'effect': '1' if amount > 0 else '2',
                                             'integral': str(abs(amount)),
                                             'created_at': time.strftime('%Y-%m-%d %H:%M:%S')})


def _signed_in(req):
    uid = current_uid(req)
    return (uid, _points(uid)) if uid is not None else (None, None)


def _user_info(p):
    return {'balance': str(p['balance']), 'gold_balance': str(p['gold']), 'silver_balance': str(p['silver'])}


@route('GET', r'(?:/v2)?/integral/userinfo')
def integral_user_info(req):
    uid, p = _signed_in(req)
    if uid is None:
        return fail(401, '请先登录')
    return ok({'user_info': _user_info(p)})


@route('POST', r'(?:/v2)?/integral/currency')
def integral_currency(req):
    """Changes number units of from_type into to_type at the fixed rates; the fee (3% of the
    value, in 文) is paid from the 文 balance."""
    uid, p = _signed_in(req)
    if uid is None:
        return fail(401, '请先登录')
    src, dst = req.arg('from_type'), req.arg('to_type')
    try:
        number = int(req.arg('number', ''))
    except ValueError:
        number = 0
    if src not in RATE or dst not in RATE or src == dst or number <= 0:
        return ok({'code': 10010, 'msg': '参数错误'})
    value = number * RATE[src]
    if value % RATE[dst]:
        return ok({'code': 10013, 'msg': '兑换失败'})
    fee = value * FEE_PERCENT // 100
    key = {'integral': 'balance', 'gold': 'gold', 'silver': 'silver'}
    if p[key[src]] < number:
        return ok({'code': 10011, 'msg': '兑换余额不足'})
    if p['balance'] - (number if src == 'integral' else 0) < fee:
        return ok({'code': 10012, 'msg': '手续费不足'})
    p[key[src]] -= number
    p['balance'] -= fee
    p[key[dst]] += value // RATE[dst]
    _coin(p, '钱庄兑换', (value if dst == 'integral' else 0) - (number if src == 'integral' else 0) - fee)
    return ok({'code': 0, 'msg': '兑换成功', 'user_info': _user_info(p)})


def _today():
    return time.strftime('%Y-%m-%d')


def _days_ago(n):
    return time.strftime('%Y-%m-%d', time.localtime(time.time() - n * 86400))


def _streak(p):
    """Days signed in a row up to today (or up to yesterday when today is not signed yet)."""
    start = 0 if _today() in p['signed'] else 1
    n = 0
    while _days_ago(start + n) in p['signed']:
        n += 1
    return n


def _sign_reward(day):
    """The reward of the day-th day of a week's run (1..7)."""
    rewards = _mine()['sign_rewards']
    return rewards[(day - 1) % len(rewards)]


def _tasks(p):
    out = []
    for task in _mine()['tasks']:
        state = p['tasks'].get(task['task_id'], '1')
        item = dict(task)
        item['is_done'] = state
        item['button'] = {'1': '去完成', '2': '领取', '3': '已领取'}[state]
        out.append(item)
    return out


@route('GET', r'(?:/v2)?/sign/sheet')
def sign_sheet(req):
    uid, p = _signed_in(req)
    if uid is None:
        return fail(401, '请先登录')
    signed_today = _today() in p['signed']
    streak = _streak(p)
    cycle = (streak - (1 if signed_today else 0)) % 7   # days of this week's run before today
    week = []
    for i in range(7):
        week.append({'title': '第%d天' % (i + 1), 'integral': _sign_reward(i + 1),
                     'today': 1 if i == cycle else 0,
                     'sign_status': 1 if i < cycle + (1 if signed_today else 0) else 0})
    tasks = _tasks(p)
    total = sum(int(t['number']) for t in tasks)
    cashed = sum(int(t['number']) for t in tasks if t['is_done'] == '3')
    return ok({'tomorrow_integral': str(_sign_reward((cycle + 1) % 7 + 1)),
               'user_task_total': str(total), 'user_task_cash': str(cashed),
               'today_sign_status': 1 if signed_today else 0, 'continue_sign_max': str(streak),
               'prop_list': [_product_view(x, p) for x in _mine()['products'] if x.get('hot')],
               'user_task': tasks, 'sign_date_list': week})


@route('POST', r'(?:/v2)?/sign/create')
def sign_create(req):
    """Signs today in; the reward of the run's day is added to the 文 balance."""
    uid, p = _signed_in(req)
    if uid is None:
        return fail(401, '请先登录')
    if _today() in p['signed']:
        return ok({'status': 0, 'days': str(_streak(p))})
    p['signed'].append(_today())
    days = _streak(p)
    p['balance'] += _sign_reward((days - 1) % 7 + 1)
    _coin(p, '每日签到', _sign_reward((days - 1) % 7 + 1))
    if p['tasks'].get('6', '1') == '1':
        p['tasks']['6'] = '2'
    return ok({'status': 1, 'days': str(days)})


def _task(task_id):
    return next((t for t in _mine()['tasks'] if t['task_id'] == str(task_id)), None)


@route('POST', r'(?:/v2)?/task/follow')
def task_follow(req):
    """Progress on a task: a task still to do becomes claimable."""
    uid, p = _signed_in(req)
    if uid is None:
        return fail(401, '请先登录')
    task = _task(req.arg('task_id'))
    if task is None:
        return ok({'code': 10010, 'msg': '任务不存在'})
    if p['tasks'].get(task['task_id'], '1') == '1':
        p['tasks'][task['task_id']] = '2'
    return ok({'code': 0, 'msg': 'success'})


@route('POST', r'(?:/v2)?/task/cash')
def task_cash(req):
    """Claims a done task's reward into the 文 balance, once."""
    uid, p = _signed_in(req)
    if uid is None:
        return fail(401, '请先登录')
    task = _task(req.arg('task_id'))
    if task is None:
        return ok({'code': 10010, 'msg': '任务不存在'})
    state = p['tasks'].get(task['task_id'], '1')
    if state != '2':
        return ok({'code': 10014, 'msg': '任务未完成' if state == '1' else '奖励已领取'})
    p['tasks'][task['task_id']] = '3'
    p['balance'] += int(task['number'])
    _coin(p, '完成任务：' + task['name'], int(task['number']))
    return ok({'code': 0, 'msg': 'success'})


def _product_view(x, p):
    item = {k: v for k, v in x.items() if k != 'hot'}
    item['is_buy'] = 1 if p['props'].get(x['product_id']) else 0
    return item


@route('GET', r'(?:/v2)?/integral/proplist')
def prop_list(req):
    uid, p = _signed_in(req)
    if uid is None:
        return fail(401, '请先登录')
    channel = str(req.arg('channel_id', ''))
    items = [_product_view(x, p) for x in _mine()['products'] if x['channel_id'] == channel]
    return ok({'code': 0, 'msg': 'success', 'product_list': items})


def buy_prop(req):
    """Buys number of a product with 文; 10011 when the balance is short. fm.py routes
    /v2/integral/buyprop and hands the mall's products on to here."""
    uid, p = _signed_in(req)
    if uid is None:
        return fail(401, '请先登录')
    x = next((x for x in _mine()['products'] if x['product_id'] == req.arg('product_id')), None)
    try:
        number = int(req.arg('number', '1'))
    except ValueError:
        number = 0
    if x is None or number <= 0:
        return ok({'code': 10010, 'msg': '参数错误'})
    cost = x['pay_price'] * number
    if p['balance'] < cost:
        return ok({'code': 10011, 'msg': '兑换余额不足'})
    p['balance'] -= cost
    _coin(p, '兑换' + x['name'], -cost)
    p['props'][x['product_id']] = p['props'].get(x['product_id'], 0) + number
    p['records'].insert(0, {'name': x['name'], 'icon': x['icon'], 'number': str(number),
                            'pay_price': str(cost), 'created_at': time.strftime('%Y-%m-%d %H:%M:%S')})
    return ok({'code': 0, 'msg': '兑换成功'})


@route('POST', r'(?:/v2)?/integral/useprop')
def use_prop(req):
    """Wears an owned head frame."""
    uid, p = _signed_in(req)
    if uid is None:
        return fail(401, '请先登录')
    product_id = req.arg('product_id')
    if not p['props'].get(product_id):
        return ok({'code': 10010, 'msg': '尚未拥有该装备'})
    p['frame'] = product_id
    return ok({'code': 0, 'msg': 'success'})


@route('GET', r'(?:/v2)?/integral/buy_record')
def buy_records(req):
    uid, p = _signed_in(req)
    if uid is None:
        return fail(401, '请先登录')
    return ok(p['records'])


@route('GET', r'(?:/v2)?/integral/goodlist')
def zgw_goods(req):
    """The packs of 文 that can be bought with money."""
    return ok(_mine()['zgw_goods'])


@route('GET', r'(?:/v2)?/order/create')
def create_order(req):
    """An order for a pack of 文 (item "<sku>_<count>_0"). Channel 1 pays from the wallet balance
    at once (trade_fee 0); other channels leave it to pay (trade_fee in cents), which the payment
    stand-in never completes."""
    acc = account(req)
    if acc is None:
        return fail(401, '请先登录')
    sku = (req.arg('item') or '').split('_')[0]
    goods = next((g for g in _mine()['zgw_goods'] if g['sku_no'] == sku), None)
    if goods is None:
        return fail(400, '商品不存在')
    cents = _cents(goods['price'])
    _mine()['next_order'] += 1
    bill = 'Z%08d' % _mine()['next_order']
    if str(req.arg('channel')) == '1':
        have = _cents(acc['balance']) or 0
        if have < cents:
            return fail(400, '余额不足')
        acc['balance'] = '%d.%02d' % divmod(have - cents, 100)
        acc['transactions'].insert(0, {'title': '购买' + goods['name'], 'cash': '-' + goods['price'],
                                       'number': bill, 'created_at': time.strftime('%Y-%m-%d %H:%M:%S')})
        _points(current_uid(req))['balance'] += int(goods['number'])
        _coin(_points(current_uid(req)), '购买' + goods['name'], int(goods['number']), bill)
        return ok({'bill_no': bill, 'bill_title': goods['name'], 'trade_fee': 0})
    acc['orders'].append({'order_num': bill, 'trade_fee': goods['price'], 'channel': str(req.arg('channel')), 'paid': False})
    return ok({'bill_no': bill, 'bill_title': goods['name'], 'trade_fee': cents})


# ---- rankings -------------------------------------------------------------------------------

RANKS = {'integral': 'integral', 'integral_consume': 'integral', 'wincount': 'student_win_count',
         'battle_per': 'battle_per', 'student_point': 'point', 'parent_point': 'point'}


@route('GET', r'(?:/v2)?/rank/(?P<kind>[a-z_]+)')
def rank(req):
    """One page (10 a page) of a ranking, best first, and the signed-in user's own row."""
    kind = req.match.group('kind')
    if kind not in RANKS:
        return fail(404, '没有这个榜单')
    uid = current_uid(req)
    key = RANKS[kind]
    rows = [dict(r) for r in _mine()['rank_people']]
    if uid is not None:
        me = dict(_mine()['rank_self'])
        pts = _points(uid)
        me['integral'] = str(pts['balance'])
        me['gold'], me['silver'] = str(pts['gold']), str(pts['silver'])
        me['uid'] = uid
        rows.append(me)

    def score(r):
        v = r.get(key, 0)
        return float(str(v).rstrip('%') or 0)
    rows.sort(key=score, reverse=True)
    for i, r in enumerate(rows):
        r['number'] = i + 1
    try:
        page = max(int(req.arg('page', '1')), 1)
    except ValueError:
        page = 1
    mine = next((r for r in rows if r.get('uid') == uid), None) if uid is not None else None
    return ok({'rank_self': mine or {}, 'rank': rows[(page - 1) * 10: page * 10]})


# ---- the old version's wallet, help center, complaints, addresses, coupons and feedback -------
# These use the {success, data, err_msg} reading: an object or a list in data is handed on as it
# is, anything else hands on the whole envelope.

@route('POST', r'/v2/account/getbalance')
def old_balance(req):
    """The balance as data itself (the old balance bean reads the envelope's data)."""
    acc = account(req)
    if acc is None:
        return fail(401, '请先登录')
    return ok(acc['balance'])


@route('POST', r'/v2/account/event')
def old_balance_records(req):
    acc = account(req)
    if acc is None:
        return fail(401, '请先登录')
    items = _paged(acc['transactions'], req)
    if items is None:
        return fail(400, '分页参数不正确')
    return ok(items)


@route('GET', r'/v2/service-tip/common-problems')
def common_problems(req):
    return ok(_mine()['common_problems'])


@route('POST', r'/v2/mycourses/complain')
def complain(req):
    """Keeps a complaint (type, content, phone) about the course kid; data true on success."""
    uid = current_uid(req)
    if uid is None:
        return fail(401, '请先登录')
    content, tel, kind = req.arg('content', ''), req.arg('tel', ''), req.arg('type', '')
    if not content.strip() or not tel.strip() or not kind:
        return fail(400, '请填写完整的投诉内容')
    _mine()['complaints'].append({'uid': uid, 'kid': req.arg('kid'), 'type': kind, 'content': content, 'tel': tel})
    return ok(True)


ADDRESS_FIELDS = ('to_user', 'phone', 'province', 'province_id', 'city', 'city_id', 'district',
                  'district_id', 'address', 'address_alias')


def _addresses(uid):
    return _mine()['addresses'].setdefault(uid, [])


@route('GET', r'/v2/address')
def address_list(req):
    uid = current_uid(req)
    if uid is None:
        return fail(401, '请先登录')
    return ok(_addresses(uid))


def _address_fields(req):
    values = {k: req.arg(k) or '' for k in ADDRESS_FIELDS}
    for k in ('to_user', 'phone', 'address'):
        if not values[k].strip():
            return None
    return values


@route('POST', r'/v2/address')
def address_add(req):
    """Adds an address; the first one becomes the default."""
    uid = current_uid(req)
    if uid is None:
        return fail(401, '请先登录')
    values = _address_fields(req)
    if values is None:
        return fail(400, '请填写完整的收货信息')
    _mine()['next_address'] += 1
    values['id'] = str(_mine()['next_address'])
    values['is_default'] = '0' if _addresses(uid) else '1'
    _addresses(uid).append(values)
    return ok(values)


@route('PUT', r'/v2/address/(?P<id>[^/]+)')
def address_edit(req):
    uid = current_uid(req)
    if uid is None:
        return fail(401, '请先登录')
    item = next((a for a in _addresses(uid) if a['id'] == req.match.group('id')), None)
    if item is None:
        return fail(404, '地址不存在')
    values = _address_fields(req)
    if values is None:
        return fail(400, '请填写完整的收货信息')
    item.update(values)
    return ok(item)


@route('GET', r'/v2/coupon/page')
def coupon_page(req):
    """The signed-in user's coupons (usable and expired), gift tickets and recommended courses."""
    uid = current_uid(req)
    if uid is None:
        return fail(401, '请先登录')
    mine = _mine()['coupons'].get(uid, {'usable': [], 'not': [], 'gift': []})
    return ok({'coupon': {'usable': mine['usable'], 'not': mine['not']},
               'gift': {'usable': mine['gift'], 'not': []},
               'course': _mine()['coupon_courses']})


@route('POST', r'/v2/grouppurchase/join')
def group_join(req):
    """Redeems a group-buy code once."""
    uid = current_uid(req)
    if uid is None:
        return fail(401, '请先登录')
    code = (req.arg('code') or '').strip()
    codes = _mine()['group_codes']
    if codes.get(code) != '':
        return fail(400, '兑换码无效或已使用')
    codes[code] = uid
    return ok(True)


@route('POST', r'/v2/userfeedback')
def user_feedback(req):
    uid = current_uid(req)
    if uid is None:
        return fail(401, '请先登录')
    content = req.arg('content', '')
    if not content.strip():
        return fail(400, '请填写反馈内容')
    _mine()['feedback'].append({'uid': uid, 'content': content, 'satisf_degree': req.arg('satisf_degree')})
    return ok(True)


@route('GET', r'/v2/user/assets-list')
def old_assets(req):
    """The wallet balance in cents, as data itself."""
    acc = account(req)
    if acc is None:
        return fail(401, '请先登录')
    return ok(str(_cents(acc['balance']) or 0))


@route('GET', r'/v2/user/integral')
def coin_list(req):
    """The 文 balance changes, 10 a page, newest first."""
    uid, p = _signed_in(req)
    if uid is None:
        return fail(401, '请先登录')
    try:
        page = max(int(req.arg('page', '1')), 1)
    except ValueError:
        page = 1
    return ok(p.get('coins', [])[(page - 1) * 10: page * 10])


@route('GET', r'/v2/district/city')
def cities(req):
    """The cities to pick from, with their pinyin initials, and the hot ones."""
    return ok({'city': _mine()['cities'], 'hotcity': [{'name': c} for c in _mine()['hot_cities']]})


@route('GET', r'/v2/honor')
def honors(req):
    """A student's gifts (type 2) or awards (type 1)."""
    uid = current_uid(req)
    if uid is None:
        return fail(401, '请先登录')
    kind = str(req.arg('type', '2'))
    return ok([h for h in _mine()['honors'].get(uid, []) if h['type'] == kind])


# ---- the students of the signed-in parent ------------------------------------------------------

def _login_user(uid):
    return next((u for u in (STORE.get('login') or {}).get('users', []) if str(u['uid']) == uid), None)


@route('GET', r'(?:/app|/api)?/user/user/user-info')
def student_info(req):
    """The parent's students and the chosen one. A user_id naming one of them chooses it; an
    empty one keeps the last choice (at first the first student)."""
    uid = current_uid(req)
    user = _login_user(uid) if uid is not None else None
    if user is None:
        return fail(401, '请先登录')
    students = user.get('students', [])
    if not students:
        return ok({'student': None, 'students': [], 'parent': _parent(user)})
    chosen = _mine()['current_student']
    wanted = str(req.arg('user_id') or '')
    if any(s['id'] == wanted for s in students):
        chosen[uid] = wanted
    current = next((s for s in students if s['id'] == chosen.get(uid)), students[0])
    chosen[uid] = current['id']
    detail = {'id': current['id'], 'uid': uid, 'name': current['name'], 'no': current['id'],
              'student_no': 'S' + current['id'], 'pic': current.get('pic', ''), 'tel': user.get('tel', ''),
              'sex': current.get('sex', '0'), 'city': current.get('city', ''), 'grade': current.get('grade', ''),
              'grade_id': current.get('grade_id', '')}
    listed = [{'id': s['id'], 'name': s['name'], 'no': s['id'], 'pic': s.get('pic', ''), 'city': s.get('city', ''),
               'grade': s.get('grade', ''), 'select': s['id'] == current['id']} for s in students]
    return ok({'student': detail, 'students': listed, 'parent': _parent(user)})


def _parent(user):
    return {'id': str(user['uid']), 'name': user.get('name', ''), 'tel': user.get('tel', ''), 'pic': user.get('pic', '')}


# ---- the parent's own profile (the old version's parent info page) ------------------------------

def _profile(user):
    return {'uid': str(user['uid']), 'name': user.get('name', ''), 'sex': user.get('sex', 0),
            'pic': user.get('pic', ''), 'tel': user.get('tel', ''), 'sign_code': user.get('account', '')}


@route('GET', r'/v2/user/info')
def parent_info(req):
    uid = current_uid(req)
    user = _login_user(uid) if uid is not None else None
    if user is None:
        return fail(401, '请先登录')
    return ok(_profile(user))


@route('PATCH', r'/v2/user/(?P<uid>\d+)')
def parent_update(req):
    """Changes the signed-in parent's name, sex and picture; the name may not be empty."""
    uid = current_uid(req)
    user = _login_user(uid) if uid is not None else None
    if user is None or req.match.group('uid') != uid:
        return fail(401, '请先登录')
    name = (req.arg('name') or '').strip()
    if not name:
        return fail(400, '姓名不能为空')
    user['name'] = name
    try:
        user['sex'] = int(req.arg('sex', user.get('sex', 0)))
    except ValueError:
        return fail(400, '性别不正确')
    if req.arg('pic'):
        user['pic'] = req.arg('pic')
    return ok(_profile(user))


# ---- the old version's students (the child info page) -----------------------------------------
# The students are the login part's (STORE['login']['users'][n]['students']); the first one is the
# default.

STUDENT_FIELDS = ('name', 'gender', 'birthday', 'admission_time', 'grade', 'school', 'city', 'tel', 'pic')


def _students(req):
    uid = current_uid(req)
    user = next((u for u in (STORE.get('login') or {}).get('users', []) if str(u['uid']) == uid), None)
    return None if user is None else user['students']


def _student_fields(req):
    values = {k: req.arg(k) for k in STUDENT_FIELDS if req.arg(k) is not None}
    return values if (values.get('name') or '').strip() else None


@route('GET', r'/v2/students')
def student_list(req):
    students = _students(req)
    if students is None:
        return fail(401, '请先登录')
    return ok([dict(s, no=s['id'], isdefault='1' if i == 0 else '0') for i, s in enumerate(students)])


@route('POST', r'/v2/students')
def student_add(req):
    students = _students(req)
    if students is None:
        return fail(401, '请先登录')
    values = _student_fields(req)
    if values is None:
        return fail(400, '请填写学员姓名')
    login = STORE['login']
    values['id'] = str(login['next_student_id'])
    login['next_student_id'] += 1
    students.append(values)
    return ok({'id': values['id']})


@route('PUT', r'/v2/students/(?P<id>[^/]+)')
def student_edit(req):
    students = _students(req)
    if students is None:
        return fail(401, '请先登录')
    student = next((s for s in students if s['id'] == req.match.group('id')), None)
    if student is None:
        return fail(404, '学员不存在')
    values = _student_fields(req)
    if values is None:
        return fail(400, '请填写学员姓名')
    student.update(values)
    return ok({'id': student['id']})


# ---- the 文 records by tab and the props held (my 文, the pack basket) ---------------------------

EARNED = ('每日签到', '完成任务')   # 文 earned by doing: the 德智劳美 tab


def _record_tab(coin):
    """s: 文 spent; e: 文 earned by signing in and by tasks; i: any other 文 received."""
    if coin['effect'] == '2':
        return 's'
    return 'e' if coin['summary'].startswith(EARNED) else 'i'


@route('GET', r'(?:/v2)?/integral/zgw_record')
def zgw_records(req):
    """One page of the 文 balance changes of a tab, newest first; a spent row has the icon of what
    it bought."""
    uid, p = _signed_in(req)
    if uid is None:
        return fail(401, '请先登录')
    icons = {'兑换' + x['name']: x['icon'] for x in _mine()['products']}
    rows = [{'type_cn': c['summary'], 'create_time': c['created_at'], 'integral': c['integral'],
             'income_expenditure_symbol': '-' if c['effect'] == '2' else '+', 'icon': icons.get(c['summary'], '')}
            for c in p.get('coins', []) if _record_tab(c) == req.arg('tab', 'i')]
    rows = _paged(rows, req, 'page_limit')
    if rows is None:
        return fail(400, '分页参数不正确')
    return ok({'list': rows})


@route('GET', r'(?:/v2)?/integral/myprop')
def my_props(req):
    """The products of a channel (2 head frames, 1 props) the user holds, with how many; the worn
    frame is in use."""
    uid, p = _signed_in(req)
    if uid is None:
        return fail(401, '请先登录')
    channel = str(req.arg('channel_id', ''))
    held = [x for x in _mine()['products'] if x['channel_id'] == channel and p['props'].get(x['product_id'])]
    return ok({'code': 0, 'msg': 'success', 'user_product_list': [
        {'id': i + 1, 'product_id': x['product_id'], 'name': x['name'], 'icon': x['icon'],
         'number': p['props'][x['product_id']], 'valid_time': x['valid_time'], 'order_from': '诸葛文兑换',
         'rules': x['rules'], 'use_student_status': '1' if p['frame'] == x['product_id'] else '0'}
        for i, x in enumerate(held)]})
