"""Shop, orders and payment: the mall API (/app/...), the cashier's pay calls and the Qiniu form
upload the old shop screens call, from STORE['shop']. Goods, carts, collections, orders, after-sale
requests and comments live in the store; creating an order takes the goods out of the cart and
their stock, cancelling puts the stock back. Payment answers unpaid: the pay call hands out the
data a wallet app would need and the order stays unpaid until a wallet confirms, which no wallet
here does (an order that the balance covers whole is paid at once)."""
import hashlib
import json
import time

from server import route, STORE

WAIT_PAY, WAIT_SHIP, WAIT_RECEIVE, DONE, CLOSED = 0, 5, 10, 15, 20


def _db():
    return STORE['shop']


def ok(data=True):
    """The envelope of the old mall API (cn.com.alvobex.old.http.BaseApiFetcher)."""
    return {'success': True, 'data': data, 'err_msg': '', 'statusCode': 200}


def fail(msg):
    return {'success': False, 'data': None, 'err_msg': msg, 'statusCode': 400}


def _uid(req):
    """The user: the user_id the request names, else the one of its session (Authorization)."""
    uid = req.arg('user_id')
    if uid:
        return str(uid)
    auth = (req.headers.get('Authorization') or '').strip()
    token = auth[len('Bearer '):].strip() if auth.startswith('Bearer ') else auth
    # sessions opened by the common helpers, or by the login part's passport login
    for sessions in (STORE.get('sessions', {}), STORE.get('login', {}).get('tokens', {})):
        if token in sessions:
            return str(sessions[token])
    return None


def _next_id():
    _db()['next_id'] += 1
    return _db()['next_id']


def _page(items, req, size=10):
    page = max(int(req.arg('page') or req.arg('page_number') or 1), 1)
    return items[(page - 1) * size:page * size], page


def _money(v):
    return '%.2f' % v


# ---- goods -------------------------------------------------------------------------------------

def _goods(gid):
    for g in _db()['goods']:
        if str(g['id']) == str(gid):
            return g
    return None


def _sku_code(g, values):
    """What the app hashes for a spec choice: the chosen name/value pairs as JSON, then the goods id."""
    pairs = [{'name': s['name'], 'value': v} for s, v in zip(g['specs'], values)]
    text = json.dumps(pairs, ensure_ascii=False, separators=(',', ':')) + str(g['id'])
    return hashlib.md5(text.encode('utf-8')).hexdigest()


def _sku(g, code):
    for s in g['skus']:
        if _sku_code(g, s['values']) == code:
            return s
    return None


def _stock(g):
    return sum(s['stock'] for s in g['skus'])


def _list_item(g):
    return {'id': g['id'], 'name': g['name'], 'price': g['price'], 'original_price': g['original_price'],
            'main_image': g['main_image']}


def _addresses(uid):
    """The user's delivery addresses, kept by the mine part's address endpoints."""
    return STORE.get('mine', {}).get('addresses', {}).get(uid or '', [])


def _has_address(uid):
    return 1 if _addresses(uid) else 0


@route('GET', r'/app/index/index')
def home(req):
    d = _db()
    on_shelf = [g for g in d['goods'] if g['status'] == 1]
    return ok({'banner': d['banners'],
               'category': [{'id': c['id'], 'name': c['name'], 'img': c['img']} for c in d['categories']],
               'config': d['config'],
               'recommend': [_list_item(g) for g in on_shelf if g.get('recommend')],
               'special': d['specials']})


@route('GET', r'/app/index/all-category')
def all_category(req):
    return ok([{'id': c['id'], 'name': c['name']} for c in _db()['categories']])


@route('GET', r'/app/index/category')
def second_category(req):
    for c in _db()['categories']:
        if str(c['id']) == str(req.arg('id')):
            return ok(c['children'])
    return ok([])


@route('GET', r'/app/index/all-special')
def all_special(req):
    items, _ = _page(_db()['specials'], req)
    return ok({'data': items})


@route('GET', r'/app/index/search')
def search(req):
    """Goods on the shelf by first/second category or by name; a searched name becomes a recent search."""
    goods = [g for g in _db()['goods'] if g['status'] == 1]
    if req.arg('first_cid'):
        goods = [g for g in goods if str(g['first_cid']) == str(req.arg('first_cid'))]
    if req.arg('cid'):
        goods = [g for g in goods if str(g['cid']) == str(req.arg('cid'))]
    name = req.arg('name')
    if name:
        goods = [g for g in goods if name in g['name']]
        _remember_search(_uid(req), name)
    items, _ = _page(goods, req)
    return ok({'data': [_list_item(g) for g in items]})


def _remember_search(uid, word):
    """A searched word goes to the front of the user's recent searches."""
    if uid:
        recent = _db()['recent_search'].setdefault(uid, [])
        if word in recent:
            recent.remove(word)
        recent.insert(0, word)


@route('GET', r'/app/index/recent-search')
def recent_search(req):
    return ok([{'name': n} for n in _db()['recent_search'].get(_uid(req) or '', [])])


@route('GET', r'/app/index/search-discovery')
def search_discovery(req):
    return ok([{'name': n} for n in _db()['search_discovery']])


@route('*', r'/app/index/recent-search-delete')
def recent_search_delete(req):
    _db()['recent_search'].pop(_uid(req) or '', None)
    return ok(True)


def _comments(gid):
    return [c for c in _db()['comments'] if str(c['goods_id']) == str(gid)]


def _comment_json(c):
    return {'create_time': c['create_time'], 'user_msg_text': c['user_msg_text'], 'user_msg_imgs': c['user_msg_imgs'],
            'user_msg_video': c['user_msg_video'], 'user_msg_level': c['user_msg_level'],
            'user_info': [{'name': c['user_name'], 'pic': c['user_pic']}]}


@route('GET', r'/app/good/detail')
def goods_detail(req):
    g = _goods(req.arg('id'))
    if g is None:
        return ok({'name': ''})
    uid = _uid(req)
    collect = [c for c in _db()['collects'].get(uid or '', []) if str(c['gid']) == str(g['id'])]
    comments = _comments(g['id'])
    rules = [{'name': s['name'], 'value': [{'name': v, 'img': g['main_image'], 'goods_spec_value_key': v}
                                          for v in s['values']]} for s in g['specs']]
    return ok({'id': g['id'], 'name': g['name'], 'main_image': g['main_image'], 'price': g['price'],
               'original_price': g['original_price'], 'stock': _stock(g), 'status': g['status'],
               'is_collect': 1 if collect else 0, 'collect': {'id': str(collect[0]['id'])} if collect else None,
               'attribute_list': json.dumps(rules, ensure_ascii=False),
               'attribute': [{'goods_spec_value_str': _sku_code(g, s['values']), 'goods_price': s['price'],
                              'goods_stock': s['stock']} for s in g['skus']],
               'img': [{'img_url': g['main_image']}],
               'detail_img': [{'detail_url': g['main_image'], 'wide': 750, 'high': 750}],
               'free_amount_name': '满%d元包邮' % _db()['free_shipping_from'], 'provide_invoice': '提供发票',
               'h5_url': 'https://h5.store.example/goods/%s' % g['id'], 'customer_tel': _db()['customer_tel'],
               'is_have_address': _has_address(uid),
               'comment': {'total': len(comments),
                           'received': '%d%%' % (100 * sum(1 for c in comments if c['user_msg_level'] >= 4)
                                                 // len(comments)) if comments else '',
                           'list': [_comment_json(c) for c in comments[:1]]}})


@route('GET', r'/app/goodsusermsg/evaluate-category')
def comment_categories(req):
    comments = _comments(req.arg('good_id'))
    return ok([{'name': '全部', 'status': 0, 'total': len(comments)},
               {'name': '好评', 'status': 1, 'total': sum(1 for c in comments if c['user_msg_level'] >= 4)},
               {'name': '有图', 'status': 2, 'total': sum(1 for c in comments if json.loads(c['user_msg_imgs'] or '[]'))}])


@route('GET', r'/app/goodsusermsg/goods-evaluate')
def goods_comments(req):
    comments = _comments(req.arg('good_id'))
    status = str(req.arg('status') or '0')
    if status == '1':
        comments = [c for c in comments if c['user_msg_level'] >= 4]
    elif status == '2':
        comments = [c for c in comments if json.loads(c['user_msg_imgs'] or '[]')]
    items, page = _page(comments, req)
    good = sum(1 for c in _comments(req.arg('good_id')) if c['user_msg_level'] >= 4)
    total = len(_comments(req.arg('good_id')))
    return ok({'page': page, 'received': '好评率%d%%' % (100 * good // total) if total else '',
               'list': [_comment_json(c) for c in items]})


# ---- collections ------------------------------------------------------------------------------

@route('POST', r'/app/collect/create')
def collect_create(req):
    uid = _uid(req)
    g = _goods(req.arg('gid'))
    if uid is None or g is None:
        return fail('收藏失败')
    items = _db()['collects'].setdefault(uid, [])
    if not any(str(c['gid']) == str(g['id']) for c in items):
        items.append({'id': _next_id(), 'gid': g['id']})
    return ok(True)


@route('*', r'/app/collect/cancel')
def collect_cancel(req):
    items = _db()['collects'].get(_uid(req) or '', [])
    left = [c for c in items if str(c['id']) != str(req.arg('id'))]
    if len(left) == len(items):
        return fail('收藏不存在')
    items[:] = left
    return ok(True)


@route('GET', r'/app/collect/my-collection')
def my_collection(req):
    items, _ = _page(_db()['collects'].get(_uid(req) or '', []), req)
    out = []
    for c in items:
        g = _goods(c['gid'])
        out.append({'id': str(c['id']), 'gid': str(g['id']), 'name': g['name'], 'price': float(g['price']),
                    'original_price': float(g['original_price']), 'main_image': g['main_image'], 'status': g['status']})
    return ok({'data': out})


# ---- cart ---------------------------------------------------------------------------------------

def _cart(uid):
    return _db()['carts'].setdefault(uid, [])


def _add_to_cart(uid, gid, code, total):
    g = _goods(gid)
    sku = _sku(g, code) if g else None
    if sku is None:
        return '请选择规格'
    if total < 1:
        return '请选择购买数量'
    cart = _cart(uid)
    line = next((l for l in cart if str(l['goods_id']) == str(gid) and l['sku'] == code), None)
    have = line['total'] if line else 0
    if have + total > sku['stock']:
        return '库存不足'
    if line:
        line['total'] += total
    else:
        cart.append({'id': _next_id(), 'goods_id': g['id'], 'sku': code, 'total': total})
    return None


@route('POST', r'/app/car/add')
def cart_add(req):
    """One goods (goods_id, goods_norms_id, total) or several at once ("goods", a JSON array)."""
    uid = _uid(req)
    if uid is None:
        return fail('请先登录')
    lines = json.loads(req.arg('goods')) if req.arg('goods') else [
        {'goods_id': req.arg('goods_id'), 'goods_norms_id': req.arg('goods_norms_id'), 'total': req.arg('total')}]
    for l in lines:
        err = _add_to_cart(uid, l['goods_id'], l['goods_norms_id'], int(l['total'] or 0))
        if err:
            return fail(err)
    return ok(True)


@route('POST', r'/app/car/update')
def cart_update(req):
    """Sets a cart line to a spec and a count (the count, not a change of it)."""
    cart = _cart(_uid(req) or '')
    line = next((l for l in cart if str(l['id']) == str(req.arg('car_id'))), None)
    if line is None:
        return fail('购物车中没有该商品')
    g = _goods(line['goods_id'])
    code = req.arg('goods_norms_id') or line['sku']
    sku = _sku(g, code)
    total = int(req.arg('total') or 0)
    if sku is None:
        return fail('请选择规格')
    if total < 1:
        return fail('商品数量不能少于1件')
    if total > sku['stock']:
        return fail('该商品不能购买更多哦')
    line['sku'], line['total'] = code, total
    return ok(True)


@route('POST', r'/app/car/del')
def cart_delete(req):
    cart = _cart(_uid(req) or '')
    ids = {i for i in (req.arg('car_ids') or '').split(',') if i}
    left = [l for l in cart if str(l['id']) not in ids]
    if not ids or len(left) == len(cart):
        return fail('请选择商品')
    cart[:] = left
    return ok(True)


@route('GET', r'/app/car/count')
def cart_count(req):
    return ok({'count': len(_cart(_uid(req) or ''))})


def _line_json(l):
    g = _goods(l['goods_id'])
    sku = _sku(g, l['sku'])
    return {'id': l['id'], 'goods_id': g['id'], 'goods_sku_param_id': l['sku'], 'goods_title': g['name'],
            'goods_cover': g['main_image'], 'price': sku['price'], 'sku_title': ','.join(sku['values']),
            'stock': sku['stock'], 'total': l['total']}


@route('POST', r'/app/car/list')
def cart_list(req):
    """Lines that can be bought (on the shelf, in stock) and those that cannot, one page at a time."""
    uid = _uid(req)
    if uid is None:
        return fail('请先登录')
    size = int(req.arg('page_size') or 20)
    page = max(int(req.arg('page_number') or 1), 1)
    lines = _cart(uid)[(page - 1) * size:page * size]
    buy, wait = [], []
    for l in lines:
        g = _goods(l['goods_id'])
        (buy if g['status'] == 1 and _sku(g, l['sku'])['stock'] > 0 else wait).append(_line_json(l))
    return ok({'goods_list': {'buy': buy, 'wait': wait}, 'is_have_address': _has_address(uid),
               'page_info': {'page_number': page, 'page_size': size}})


def _order_lines(req, uid):
    """The goods of a confirmation or an order: cart lines (ids / car_ids) or one goods bought now.
    Returns (lines, error); each line is (goods, sku, count, cart line id or None)."""
    ids = req.arg('car_ids') or req.arg('ids')
    out = []
    if ids:
        wanted = {i for i in ids.split(',') if i}
        for l in _cart(uid):
            if str(l['id']) in wanted:
                g = _goods(l['goods_id'])
                out.append((g, _sku(g, l['sku']), l['total'], l['id']))
        if len(out) != len(wanted):
            return None, '购物车商品已变化，请刷新'
    else:
        g = _goods(req.arg('goods_id'))
        sku = _sku(g, req.arg('goods_sku')) if g else None
        if sku is None:
            return None, '请选择规格'
        out.append((g, sku, int(req.arg('goods_total') or 0), None))
    if not out:
        return None, '请选择商品'
    for g, sku, count, _ in out:
        if g['status'] != 1:
            return None, '%s已下架' % g['name']
        if count < 1:
            return None, '请选择购买数量'
        if count > sku['stock']:
            return None, '%s库存不足' % g['name']
    return out, None


def _prices(lines, balance, picked_up):
    """Goods total, freight (none for pickup or from the free-shipping amount), balance used and the
    amount left to pay, as numbers."""
    goods_total = sum(float(sku['price']) * count for g, sku, count, _ in lines)
    freight = 0.0 if picked_up or goods_total >= _db()['free_shipping_from'] else float(_db()['freight'])
    try:
        balance = max(float(balance or 0), 0.0)
    except ValueError:
        balance = 0.0
    used = min(balance, goods_total + freight)
    return goods_total, freight, used, goods_total + freight - used


@route('POST', r'/app/car/car-goods')
def confirm_goods(req):
    uid = _uid(req)
    lines, err = _order_lines(req, uid)
    if err:
        return fail(err)
    total, freight, used, pay = _prices(lines, req.arg('balance'), req.arg('picked_up') == '1')
    return ok({'price': _money(total), 'freight': _money(freight), 'total_price': _money(pay),
               'good': [{'id': lid or 0, 'goods_id': g['id'], 'name': g['name'], 'main_image': g['main_image'],
                         'goods_price': sku['price'], 'goods_total': str(count), 'goods_sku_param': _sku_code(g, sku['values']),
                         'goods_sku_params_title': ','.join(sku['values'])} for g, sku, count, lid in lines],
               'price_detail': [{'title': '商品金额', 'content': '¥' + _money(total)},
                                {'title': '运费', 'content': '¥' + _money(freight)},
                                {'title': '余额抵扣', 'content': '-¥' + _money(used)}]})


# ---- orders -------------------------------------------------------------------------------------

def _order(req):
    oid = req.arg('order_id') or req.arg('oid')
    uid = _uid(req)
    for o in _db()['orders']:
        if o['order_id'] == oid and (uid is None or o['uid'] == uid):
            return o
    return None


def _order_total(o):
    return sum(x['goods_price'] * x['goods_total'] for x in o['goods']) + float(o['freight'])


def _address(uid, aid):
    return next((a for a in _addresses(uid) if a['id'] == str(aid)), None)


def _receiver(a):
    return {'name': a['to_user'], 'phone': a['phone'],
            'address': a['province'] + a['city'] + a['district'] + a['address']}


@route('POST', r'/app/order/create')
def order_create(req):
    """An order from cart lines or from one goods bought now: the stock is taken, the cart lines
    removed, and the order waits for payment."""
    uid = _uid(req)
    if uid is None:
        return fail('请先登录')
    picked_up = req.arg('picked_up') == '1'
    address = _address(uid, req.arg('address_id'))
    if not picked_up and address is None:
        return fail('请添加收货地址')
    lines, err = _order_lines(req, uid)
    if err:
        return fail(err)
    total, freight, used, pay = _prices(lines, req.arg('balance'), picked_up)
    d = _db()
    oid = 'S%s%05d' % (time.strftime('%Y%m%d'), d['next_order'])
    d['next_order'] += 1
    goods = []
    for g, sku, count, lid in lines:
        sku['stock'] -= count
        goods.append({'order_detail_id': str(_next_id()), 'goods_id': str(g['id']), 'title': g['name'],
                      'cover': g['main_image'], 'norms': ','.join(sku['values']), 'norms_id': _sku_code(g, sku['values']),
                      'goods_price': float(sku['price']), 'goods_total': count})
    done = {lid for *_, lid in lines if lid is not None}
    _cart(uid)[:] = [l for l in _cart(uid) if l['id'] not in done]
    d['orders'].insert(0, {'order_id': oid, 'uid': uid, 'order_status': WAIT_PAY, 'order_type': 2 if picked_up else 1,
                           'pay_channel': int(req.arg('pay_channel') or 2), 'create_at': time.strftime('%Y-%m-%d %H:%M:%S'),
                           'pay_at': '', 'freight': _money(freight), 'balance': _money(used),
                           'receiver': _receiver(address) if address else None, 'goods_user_msg_status': 0,
                           'goods': goods})
    return {'success': True, 'data': oid, 'err_msg': '', 'statusCode': 200}


@route('POST', r'/app/order/pay')
def order_pay(req):
    """The billing stand-in: hands out what the wallet app would be started with. The order stays
    unpaid; only a balance that covers the whole order pays it here."""
    o = _order(req)
    if o is None:
        return fail('订单不存在')
    if o['order_status'] != WAIT_PAY:
        return fail('订单状态已变化')
    fee = _order_total(o) - float(o['balance'])
    channel = int(req.arg('pay_channel') or o['pay_channel'])
    o['pay_channel'] = channel
    if fee <= 0:
        o['order_status'], o['pay_at'] = WAIT_SHIP, time.strftime('%Y-%m-%d %H:%M:%S')
    info = {}
    if fee > 0 and channel == 2:
        info['wechat'] = {'app': {'appid': 'wx0000000000000000', 'partnerid': '1000000000', 'prepayid': 'prepay_' + o['order_id'],
                                  'packageValue': 'Sign=WXPay', 'noncestr': o['order_id'],
                                  'timestamp': str(int(time.time())), 'sign': 'unsigned'}}
    elif fee > 0:
        info['alipay'] = {'app': 'app_id=0&biz_content=%s&method=alipay.trade.app.pay&sign=unsigned' % o['order_id']}
    return ok({'product_order': {'order_num': o['order_id'], 'trade_fee': '0' if fee <= 0 else _money(fee)},
               'pay_info': info})


def _order_json(o):
    return {'order_id': o['order_id'], 'order_status': o['order_status'], 'order_type': o['order_type'],
            'pay_channel': o['pay_channel'], 'goods_user_msg_status': o['goods_user_msg_status'],
            'num': sum(x['goods_total'] for x in o['goods']), 'total': round(_order_total(o), 2), 'goods': o['goods']}


@route('GET', r'/app/order/order-list')
def order_list(req):
    uid = _uid(req)
    status = str(req.arg('status') or 'all')
    orders = [o for o in _db()['orders'] if o['uid'] == uid]
    if status != 'all':
        orders = [o for o in orders if o['order_status'] == int(status)]
    keyword = req.arg('params')
    if keyword:
        orders = [o for o in orders if keyword in o['order_id'] or any(keyword in x['title'] for x in o['goods'])]
        _remember_search(uid, keyword)
    items, _ = _page(orders, req)
    return ok({'data': [_order_json(o) for o in items]})


def _receipt_deadline(o):
    """Receipt is confirmed by itself ten days after payment."""
    if not o['pay_at']:
        return ''
    paid = time.mktime(time.strptime(o['pay_at'], '%Y-%m-%d %H:%M:%S'))
    return time.strftime('%Y-%m-%d %H:%M:%S', time.localtime(paid + 10 * 86400))


@route('GET', r'/app/order/order-detail')
def order_detail(req):
    o = _order(req)
    if o is None:
        return fail('订单不存在')
    pick = _db()['self_pick']
    a = o['receiver'] or {'name': pick['self_name'], 'phone': pick['self_telephone'], 'address': pick['address']}
    total = _order_total(o)
    packages = _packages(o)
    return ok(dict(_order_json(o), **{
        'user_name': a['name'], 'telephone': a['phone'], 'address': a['address'],
        'create_at': o['create_at'], 'pay_at': o['pay_at'], 'now': time.strftime('%Y-%m-%d %H:%M:%S'),
        'freight': o['freight'], 'balance': o['balance'], 'pay_price': round(total - float(o['balance']), 2),
        'type': o['order_type'], 'packages': len(packages),
        'deal_time': _receipt_deadline(o),
        'trace_list': packages[0]['traces'][0] if packages else None,
        'self_address': {'name': pick['name'], 'address': pick['address'], 'telephone': pick['telephone']}}))


@route('POST', r'/app/order/cancel')
def order_cancel(req):
    """Only an unpaid order can be cancelled; its stock goes back."""
    o = _order(req)
    if o is None:
        return fail('订单不存在')
    if o['order_status'] != WAIT_PAY:
        return fail('该订单不能取消')
    for x in o['goods']:
        g = _goods(x['goods_id'])
        sku = _sku(g, x['norms_id']) if g and x['norms_id'] else None
        if sku:
            sku['stock'] += x['goods_total']
    o['order_status'] = CLOSED
    o['cancel_reason'] = req.arg('reason')
    return ok({'order_num': o['order_id']})


@route('POST', r'/app/order/delete')
def order_delete(req):
    """Only a closed or a finished and commented order can be deleted."""
    o = _order(req)
    if o is None:
        return fail('订单不存在')
    if not (o['order_status'] == CLOSED or (o['order_status'] == DONE and o['goods_user_msg_status'] == 1)):
        return fail('该订单不能删除')
    _db()['orders'].remove(o)
    return ok(True)


@route('GET', r'/app/order/done')
def order_done(req):
    """Confirms receipt of a shipped order."""
    o = _order(req)
    if o is None or o['order_status'] != WAIT_RECEIVE:
        return fail('该订单不能确认收货')
    o['order_status'] = DONE
    return ok(True)


@route('GET', r'/app/order/delay-done')
def order_delay_done(req):
    o = _order(req)
    if o is None or o['order_status'] != WAIT_RECEIVE:
        return fail('该订单不能延长收货')
    if o.get('delayed'):
        return fail('每个订单只能延长一次')
    o['delayed'] = True
    return ok(True)


@route('GET', r'/app/order/cancel-reason')
def cancel_reasons(req):
    return ok(_db()['cancel_reasons'])


@route('POST', r'/app/order/bubble-num')
def bubble_num(req):
    orders = [o for o in _db()['orders'] if o['uid'] == _uid(req)]
    count = lambda f: sum(1 for o in orders if f(o))
    return ok({'wait_pay': count(lambda o: o['order_status'] == WAIT_PAY),
               'wait_recipient': count(lambda o: o['order_status'] == WAIT_RECEIVE),
               'wait_evaluate': count(lambda o: o['order_status'] == DONE and o['goods_user_msg_status'] == 0)})


@route('GET', r'/app/address/self-info')
def self_info(req):
    return ok(_db()['self_pick'])


def _packages(o):
    """The parcels an order was shipped in (STORE['shop']['deliveries'])."""
    return [d for d in _db()['deliveries'] if d['order_id'] == o['order_id']]


def _track(d):
    return {'courier': d['courier'], 'courier_number': d['courier_number'], 'trace_list': d['traces']}


@route('GET', r'/app/deliver/detail')
def deliver_detail(req):
    """One parcel: its track (courier, number, traces, newest first); several: a row for each."""
    o = _order(req)
    packages = _packages(o) if o else []
    if not packages:
        return fail('暂无物流信息')
    if len(packages) == 1:
        return ok({'packages': [], 'track': _track(packages[0])})
    covers = [x['cover'] for x in o['goods']]
    return ok({'packages': [{'courier': d['courier'], 'courier_number': d['courier_number'], 'site': d['site'],
                             'status': d['status'], 'goods_img': covers} for d in packages]})


@route('GET', r'/app/deliver/trace')
def deliver_trace(req):
    """The track of one of the user's parcels."""
    uid = _uid(req)
    for d in _db()['deliveries']:
        o = next((o for o in _db()['orders'] if o['order_id'] == d['order_id']), None)
        if d['courier_number'] == req.arg('courier_number') and o and (uid is None or o['uid'] == uid):
            return ok(_track(d))
    return fail('暂无物流信息')


# ---- after-sale ---------------------------------------------------------------------------------

def _detail_line(uid, detail_id):
    for o in _db()['orders']:
        if o['uid'] == uid:
            for x in o['goods']:
                if x['order_detail_id'] == str(detail_id):
                    return o, x
    return None, None


@route('GET', r'/app/sales/applygoods')
def sales_apply_goods(req):
    o, x = _detail_line(_uid(req), req.arg('order_detail_id'))
    if x is None:
        return fail('商品不存在')
    d = _db()
    return ok({'goods_title': x['title'], 'main_image': x['cover'], 'goods_norms': x['norms'],
               'goods_price': _money(x['goods_price']), 'goods_total': x['goods_total'],
               'sales_reason': d['sales_reasons'], 'sales_type': d['sales_types'], 'sales_order_type': d['sales_order_types']})


@route('GET', r'/app/sales/applyreason')
def sales_apply_reason(req):
    return ok({'sales_reason': _db()['sales_reasons']})


@route('GET', r'/app/sales/applyinfo')
def sales_apply_info(req):
    o, x = _detail_line(_uid(req), req.arg('order_detail_id'))
    if x is None:
        return fail('商品不存在')
    total = int(req.arg('total') or 0)
    can = 1 if 1 <= total <= x['goods_total'] else 0
    return ok({'can_apply': can, 'apply_msg': '' if can else '退款数量不正确', 'postage': o['freight'],
               'postage_status': 1, 'sales_price': _money(x['goods_price'] * total)})


@route('POST', r'/app/sales/apply')
def sales_apply(req):
    """A refund or after-sale request for one order line, with its reason and, where the reason
    asks for it, a description and pictures or a video (the uploaded files' urls)."""
    uid = _uid(req)
    o, x = _detail_line(uid, req.arg('order_detail_id'))
    if x is None:
        return fail('商品不存在')
    if o['order_status'] not in (WAIT_SHIP, WAIT_RECEIVE, DONE):
        return fail('该订单不能申请售后')
    if any(s['order_detail_id'] == x['order_detail_id'] and s['sales_status'] in (0, 1) for s in _db()['sales']):
        return fail('该商品已在售后中')
    reason = next((r for r in _db()['sales_reasons'] if str(r['value']) == str(req.arg('sales_reason'))), None)
    if reason is None:
        return fail('请选择退款原因')
    pictures = json.loads(req.arg('picture') or '[]')
    video = json.loads(req.arg('video') or '[]')
    if reason['evidence'] == 1 and (not req.arg('description') or not (pictures or video)):
        return fail('请描述具体原因并上传凭证')
    total = int(req.arg('total') or x['goods_total'])
    if not 1 <= total <= x['goods_total']:
        return fail('退款数量不正确')
    sid = _next_id()
    stype = next((t for t in _db()['sales_types'] if str(t['value']) == str(req.arg('sales_type'))), _db()['sales_types'][0])
    _db()['sales'].insert(0, {'order_sales_id': sid, 'uid': uid, 'order_id': o['order_id'],
                              'order_detail_id': x['order_detail_id'], 'total': total, 'sales_type': stype['value'],
                              'sales_type_name': stype['name'], 'sales_reason_name': reason['name'],
                              'sales_order_type': int(req.arg('sales_order_type') or 1),
                              'description': req.arg('description') or '', 'picture': pictures, 'video': video,
                              'sales_status': 0, 'create_time': time.strftime('%Y-%m-%d %H:%M:%S'),
                              'express_company': '', 'express_number': ''})
    return ok({'order_sales_id': sid})


SALES_STATUS = {0: '待审核', 1: '待寄回', 2: '已撤销', 3: '已完成'}


def _sale(req):
    return next((s for s in _db()['sales'] if str(s['order_sales_id']) == str(req.arg('order_sales_id'))
                 and s['uid'] == _uid(req)), None)


@route('GET', r'/app/sales/list')
def sales_list(req):
    sales = [s for s in _db()['sales'] if s['uid'] == _uid(req)]
    items, _ = _page(sales, req)
    out = []
    for s in items:
        o, x = _detail_line(s['uid'], s['order_detail_id'])
        out.append({'order_sales_id': s['order_sales_id'], 'status_name': SALES_STATUS[s['sales_status']],
                    'sales_type_name': s['sales_type_name'], 'main_image': x['cover'], 'goods_norms': x['norms'],
                    'total': s['total'], 'goods_title': x['title']})
    return ok({'count': len(sales), 'pages': max((len(sales) + 9) // 10, 1), 'list': out})


@route('GET', r'/app/sales/info')
def sales_info(req):
    s = _sale(req)
    if s is None:
        return fail('售后单不存在')
    o, x = _detail_line(s['uid'], s['order_detail_id'])
    return ok({'total': s['total'], 'goods_norms': x['norms'], 'create_time': s['create_time'],
               'sales_status': s['sales_status'], 'sales_status_name': SALES_STATUS[s['sales_status']],
               'handle_status': 0, 'main_image': x['cover'], 'sales_order_type': s['sales_order_type'],
               'sales_order_type_name': next((t['name'] for t in _db()['sales_order_types']
                                              if t['value'] == s['sales_order_type']), ''), 'sales_price': _money(x['goods_price'] * s['total']),
               'sales_reason_name': s['sales_reason_name'], 'goods_price': _money(x['goods_price']),
               'goods_title': x['title'], 'subtitle': '', 'campus': '',
               'express_number': s['express_number'], 'express_company': s['express_company']})


@route('PUT', r'/app/sales/cancel')
def sales_cancel(req):
    s = _sale(req)
    if s is None or s['sales_status'] not in (0, 1):
        return fail('该售后单不能撤销')
    s['sales_status'] = 2
    return ok({'success': 1})


@route('POST', r'/app/sales/express')
def sales_express(req):
    s = _sale(req)
    if s is None or s['sales_status'] not in (0, 1):
        return fail('该售后单不能填写物流')
    if not req.arg('express_company') or not req.arg('express_number'):
        return fail('请填写物流公司和单号')
    s['express_company'], s['express_number'] = req.arg('express_company'), req.arg('express_number')
    return ok({'success': 1})


@route('GET', r'/app/sales/progress')
def sales_progress(req):
    s = _sale(req)
    if s is None:
        return fail('售后单不存在')
    steps = [{'time': s['create_time'], 'text': ['提交申请：' + s['sales_reason_name'], s['description']],
              'picture': s['picture'], 'video': s['video']}]
    if s['express_number']:
        steps.insert(0, {'time': s['create_time'], 'text': ['已寄回：%s %s' % (s['express_company'], s['express_number'])],
                         'picture': [], 'video': []})
    return ok({'progress': steps})


# ---- comments -----------------------------------------------------------------------------------

@route('GET', r'/app/goodsusermsg/order-grade')
def to_comment(req):
    orders = [o for o in _db()['orders'] if o['uid'] == _uid(req) and o['order_status'] == DONE
              and o['goods_user_msg_status'] == 0]
    items, page = _page(orders, req)
    data = []
    for o in items:
        j = _order_json(o)
        j['goods'] = [dict(x, goods_id=int(x['goods_id']), order_detail_id=int(x['order_detail_id'])) for x in o['goods']]
        data.append(j)
    return ok({'page': str(page), 'pageSize': 10, 'total': len(orders), 'data': data})


@route('GET', r'/app/goodsusermsg/user-evaluate')
def my_comments(req):
    mine = [c for c in _db()['comments'] if c['uid'] == _uid(req)]
    items, page = _page(mine, req)
    out = []
    for c in items:
        g = _goods(c['goods_id'])
        out.append(dict(_comment_json(c), goods_id=str(c['goods_id']), order_id=c.get('order_id', ''),
                        good={'cover': g['main_image'], 'goods_title': g['name'], 'goods_norms': c.get('norms', ''),
                              'goods_price': g['price'], 'goods_total': '1'}))
    return ok({'page': str(page), 'pageSize': 10, 'total': len(mine), 'received': '', 'list': out})


@route('POST', r'/app/goodsusermsg/create-evaluate')
def create_comment(req):
    """The comments of an order's goods ("params", a JSON array); the order then counts as commented."""
    uid = _uid(req)
    rows = json.loads(req.arg('params') or '[]')
    if not rows:
        return fail('请填写评价')
    user = next((u for u in STORE.get('login', {}).get('users', []) if str(u['uid']) == uid), {})
    for r in rows:
        o, x = _detail_line(uid, r.get('order_detail_id'))
        if x is None:
            return fail('商品不存在')
        if o['order_status'] != DONE or o['goods_user_msg_status'] != 0:
            return fail('该订单不能评价')
        level = int(r.get('user_msg_level') or 5)
        if not 1 <= level <= 5:
            return fail('请选择评分')
    for r in rows:
        o, x = _detail_line(uid, r.get('order_detail_id'))
        imgs = r.get('user_msg_imgs') or []
        if isinstance(imgs, str):  # the app sends the picture list as JSON text
            imgs = json.loads(imgs)
        _db()['comments'].insert(0, {'goods_id': x['goods_id'], 'uid': uid, 'order_id': o['order_id'], 'norms': x['norms'],
                                     'user_name': user.get('name', ''), 'user_pic': user.get('pic', ''),
                                     'user_msg_level': int(r.get('user_msg_level') or 5),
                                     'user_msg_text': r.get('user_msg_text', ''),
                                     'user_msg_imgs': json.dumps(imgs),
                                     'user_msg_video': r.get('user_msg_video') or None,
                                     'create_time': time.strftime('%Y-%m-%d %H:%M:%S')})
        o['goods_user_msg_status'] = 1
    return ok(True)


# ---- uploads (Qiniu) ----------------------------------------------------------------------------

def _upload_token_ok(token):
    """A token that the upload token endpoint (endpoints/core.py) hands a signed-in user."""
    import hmac
    secret = STORE.get('core', {}).get('upload_secret')
    if not token or not secret:
        return bool(token)
    sign = token.split(':')[1] if token.count(':') == 2 else token
    return any(hmac.compare_digest(sign, hmac.new(secret.encode('utf-8'), str(uid).encode('utf-8'), hashlib.sha1).hexdigest())
               for uid in list(STORE.get('sessions', {}).values()) + list(STORE.get('login', {}).get('tokens', {}).values()))


@route('POST', r'/')
def qiniu_upload(req):
    """Qiniu's form upload (the host of the app's Qiniu uploader): multipart "token", "key" and
    "file"; answers the stored key and hash."""
    if not _upload_token_ok(req.form.get('token')) or 'file' not in req.files:
        return 401, {'error': 'bad token or no file'}
    name, data = req.files['file']
    key = req.form.get('key') or hashlib.sha1(data).hexdigest()
    _db()['uploads'][key] = len(data)
    return 200, {'key': key, 'hash': hashlib.sha1(data).hexdigest()}


# ---- cashier (com.alvobex.payment) -------------------------------------------------------------

def _cashier_ok(data):
    """The envelope of the payment service's net stack (service.net.model.BaseModel)."""
    return {'code': 200, 'tips': '', 'msg': 'success', 'data': data}


def _cashier_fail(tips):
    return {'code': 400, 'tips': tips, 'msg': tips, 'data': None}


@route('POST', r'/middleplat/order/pay')
def cashier_pay_info(req):
    """The billing stand-in of the cashier: the signed parameters a wallet app would be started
    with for the order; nothing is paid here."""
    order_no, channel = req.arg('order_no'), str(req.arg('channel') or '')
    if not order_no:
        return _cashier_fail('订单号不能为空')
    if channel == '1':
        info = 'app_id=0&biz_content=%s&method=alipay.trade.app.pay&sign=unsigned' % order_no
        return _cashier_ok({'order_info': info, 'alipay': {'app': info}})
    if channel == '2':
        app = {'appid': 'wx0000000000000000', 'partnerid': '1000000000', 'prepayid': 'prepay_' + order_no,
               'packageValue': 'Sign=WXPay', 'noncestr': order_no, 'timestamp': str(int(time.time())), 'sign': 'unsigned'}
        return _cashier_ok({'order_info': json.dumps(app), 'wechat': {'app': app}})
    return _cashier_fail('不支持的支付方式')


@route('POST', r'/classes/order/pay')
def cashier_bank_pay(req):
    """The bank channel of a class order: the bank's pay page, which no one pays here."""
    if not req.arg('id'):
        return _cashier_fail('订单不存在')
    return _cashier_ok({'product_order': {'order_num': req.arg('id'), 'trade_fee': ''},
                        'pay_info': {'boc': {'url': 'https://pay.bank.example/order/%s' % req.arg('id')}}})


# ---- course orders (old my-orders screen: /v2/order/..., /v2/refund/...) -----------------------

COURSE_CART, COURSE_UNPAID, COURSE_PAID = 1, 2, 3


def _course_orders(uid):
    return [o for o in _db()['course_orders'] if o['uid'] == uid]


@route('GET', r'(?:/v2)?/order/myorder')
def course_order_list(req):
    """One page of the user's course orders of a type (2 to pay, 3 paid), fees in cents."""
    orders = [o for o in _course_orders(_uid(req)) if str(o['type']) == str(req.arg('type'))]
    items, _ = _page(orders, req)
    return ok({'orders': [{k: v for k, v in o.items() if k not in ('uid', 'type')} for o in items]})


@route('DELETE', r'(?:/v2)?/order/([\w,]+)')
def course_order_delete(req):
    """Deletes the user's unpaid course orders or purchase-list entries named by id (several joined by commas)."""
    ids = [i for i in req.match.group(1).split(',') if i]  # the purchase list joins ids with a trailing comma
    mine = [o for o in _course_orders(_uid(req)) if o['id'] in ids]
    if not mine or len(mine) != len(ids) or any(o['type'] not in (COURSE_CART, COURSE_UNPAID) for o in mine):
        return fail('该订单不能删除')
    _db()['course_orders'] = [o for o in _db()['course_orders'] if o not in mine]
    return ok(True)


@route('GET', r'(?:/v2)?/refund/list')
def course_refund_list(req):
    """The user's course refunds, each with its order (oid, real fee) and course."""
    out = []
    for r in _db()['course_refunds']:
        if r['uid'] == _uid(req):
            o = next((o for o in _db()['course_orders'] if o['id'] == r['order_id']), None)
            out.append({'id': r['id'], 'course': r['course'],
                        'order': {'oid': o['oid'], 'real_fee': o['real_fee']} if o else None})
    return ok(out)


@route('GET', r'(?:/v2)?/order/orderdetail')
def course_order_detail(req):
    """One of the user's course orders by its number (oid)."""
    o = next((o for o in _course_orders(_uid(req)) if o['oid'] == req.arg('oid')), None)
    if o is None:
        return fail('订单不存在')
    return ok({k: v for k, v in o.items() if k not in ('uid', 'type')})


@route('GET', r'(?:/v2)?/order/refund_reason')
def course_refund_reasons(req):
    """The refund reasons, numbered (0 for face-to-face courses, else online ones)."""
    return ok(_db()['course_refund_reasons'])


@route('POST', r'(?:/v2)?/refund')
def course_refund_apply(req):
    """A refund of one course of a paid order (its detail id) for a reason; the course then waits
    for the refund (refund state 2) and the refund is listed."""
    uid, reason = _uid(req), req.arg('reason')
    if not reason:
        return fail('请选择退费原因')
    for o in _course_orders(uid):
        for k in o['courses']:
            if k['detailId'] == req.arg('detail_id') and o['type'] == COURSE_PAID:
                if k['can_refund'] == '0' or k['refund'] not in ('0', '1', '4'):
                    return fail('该课程无法退费')
                k['refund'] = '2'
                _db()['course_refunds'].insert(0, {'id': str(_next_id()), 'uid': uid, 'order_id': o['id'], 'course': k,
                                                   'reason': reason, 'type': req.arg('type'), 'status': 1,
                                                   'price': o['real_fee'] // len(o['courses'])})
                return ok(True)
    return fail('订单不存在')


@route('GET', r'(?:/v2)?/refund/detail')
def course_refund_detail(req):
    """One of the user's refunds: its state (1 applied .. 5 refunded), amount in cents, reason and course."""
    r = next((r for r in _db()['course_refunds'] if r['uid'] == _uid(req) and r['id'] == req.arg('id')), None)
    if r is None:
        return fail('退费记录不存在')
    return ok({k: r.get(k) for k in ('id', 'status', 'type', 'price', 'reason', 'course')})


@route('GET', r'(?:/v2)?/cart')
def course_cart(req):
    """The user's purchase list: course orders not placed yet (type 1), one course each."""
    return ok([{'id': o['id'], 'is_vip': 0, 'course': o['courses'][0]} for o in _course_orders(_uid(req)) if o['type'] == COURSE_CART])
