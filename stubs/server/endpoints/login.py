"""The passport's endpoints (login, register, passwords, phone change, country codes) under
userve/, and the old version's login, sign-up and reset under /v2 (at the end). Replies use the passport envelope {code, tips, data}. Users, sent codes, short-lived keys
("k") and session tokens live in STORE['login']; a "sent" code is only written to the store."""
import random
import uuid

from server import route, STORE
from endpoints import common


def pok(data=None):
    return {'code': 200, 'tips': '', 'data': data if data is not None else {}}


def pfail(tips, code=400):
    return {'code': code, 'tips': tips, 'data': None}


def _db():
    return STORE['login']


def _user_by(field, value):
    if not value:
        return None
    return next((u for u in _db()['users'] if u.get(field) == value), None)


def _token_user(req):
    auth = req.headers.get('Authorization') or ''
    token = auth[len('Bearer '):].strip() if auth.startswith('Bearer ') else auth.strip()
    uid = _db()['tokens'].get(token) if token else None
    return _user_by('uid', uid)


def _new_key(**info):
    k = uuid.uuid4().hex
    _db()['keys'][k] = info
    return k


def _key(req):
    return _db()['keys'].get(req.arg('k') or '')


def _new_user(tel, country_code, password=''):
    """A new user of the phone, stored; their account is the phone."""
    db = _db()
    user = {'uid': db['next_uid'], 'account': tel, 'tel': tel, 'country_code': country_code,
            'password': password, 'mail': '', 'name': '', 'rel_name': '', 'pic': '', 'students': []}
    db['next_uid'] += 1
    db['users'].append(user)
    return user


def _valid_phone(mobile, country_code):
    country = next((c for c in _db()['countries'] if c['phone_code'] == (country_code or '86')), None)
    return bool(mobile) and mobile.isdigit() and country is not None and len(mobile) == country['phone_len']


def _take_code(target, code):
    """True when code is the one last sent to target (a phone or a mail); a code is used once."""
    sent = _db()['codes'].get(target)
    if sent and code == sent:
        del _db()['codes'][target]
        return True
    return False


def _user_info(user):
    return {'uid': user['uid'], 'tel': user['tel'], 'relName': user['rel_name'], 'pic': user['pic'],
            'name': user['name'], 'userAccount': user['account']}


def _detail(user, login_type=0):
    """What a login answers: 200 with a session token once the account is complete; 1 (no password
    yet) or 2 (no student yet) or 4 (no phone bound) with a key for the next step."""
    students = user['students']
    detail = {'login_type': login_type, 'account_state': 1, 'user_info': _user_info(user),
              'student_info': students[0] if students else None, 'k': '', 'token': '', 'openid': ''}
    if not user['tel']:
        detail.update(login_status=4, k=_new_key(uid=user['uid']))
    elif not user['password']:
        detail.update(login_status=1, k=_new_key(uid=user['uid']))
    elif not students:
        detail.update(login_status=2, k=_new_key(uid=user['uid']))
    else:
        token = uuid.uuid4().hex
        _db()['tokens'][token] = user['uid']
        detail.update(login_status=200, token=token)
    return detail


@route('POST', r'/userve/common/send-sms-code')
def send_sms_code(req):
    mobile = req.arg('mobile') or ''
    if mobile:
        if not _valid_phone(mobile, req.arg('country_code')):
            return pfail('请输入正确的手机号')
        target = mobile
    else:
        user = _token_user(req)
        if user is None or not user['tel']:
            return pfail('请输入手机号')
        target = user['tel']
    _db()['codes'][target] = '%06d' % random.randint(0, 999999)
    return pok()


@route('POST', r'/userve/user/login')
def login(req):
    account, login_type, verify = req.arg('user_account') or '', req.arg('login_type'), req.arg('verify_data') or ''
    if login_type == '1':
        user = _user_by('account', account) or _user_by('tel', account) or _user_by('mail', account)
        if user is None:
            return pfail('账号不存在')
        if not user['password'] or user['password'] != verify:
            return pfail('账号或密码错误')
        return pok(_detail(user, 1))
    if login_type == '2':
        if not _valid_phone(account, req.arg('country_code')):
            return pfail('请输入正确的手机号')
        if not _take_code(account, verify):
            return pfail('验证码错误')
        user = _user_by('tel', account) or _new_user(account, req.arg('country_code') or '86')
        return pok(_detail(user, 2))
    # WeChat sign-in: no sign-in service stands behind it, so nobody is signed in.
    return pfail('暂不支持该登录方式')


@route('POST', r'/userve/user/checkpwd')
def check_password(req):
    password = req.arg('password') or ''
    if not 6 <= len(password) <= 20:
        return pfail('密码需为6-20位')
    return pok()


@route('POST', r'/userve/student/login')
def student_login(req):
    key = _key(req)
    user = _user_by('uid', key.get('uid')) if key else None
    if user is None:
        return pfail('页面已过期，请重新登录')
    if req.arg('password') is not None:
        user['password'] = req.arg('password')
    name = req.arg('stu_name') or ''
    if not name:
        return pfail('请填写学生姓名')
    grade_id = str(req.arg('grade_id') or '')
    grade = next((g['grade_name'] for g in _db()['grades'] if str(g['grade_id']) == grade_id), '')
    student = next((s for s in user['students'] if s['id'] == req.arg('student_id')), None)
    if student is None:
        student = {'id': str(_db()['next_student_id'])}
        _db()['next_student_id'] += 1
        user['students'].append(student)
    student.update(name=name, grade=grade, grade_id=grade_id, city=req.arg('city') or '',
                   birthday=req.arg('stu_birthday') or '')
    del _db()['keys'][req.arg('k')]
    return pok(_detail(user, 2))


@route('POST', r'/userve/common/verifycode')
def verify_code(req):
    mobile = req.arg('mobile')
    if mobile:
        user = _user_by('tel', mobile)
        if user is None:
            return pfail('该手机号未注册')
    else:
        user = _token_user(req)
        if user is None:
            return pfail('登录已失效，请重新登录')
    if not _take_code(user['tel'], req.arg('code') or ''):
        return pfail('验证码错误')
    return pok({'k': _new_key(uid=user['uid'])})


@route('POST', r'/userve/common/sendmail')
def send_mail(req):
    user = _user_by('mail', req.arg('mail'))
    if user is None:
        return pfail('该邮箱未绑定账号')
    _db()['codes'][user['mail']] = '%06d' % random.randint(0, 999999)
    return pok({'k': _new_key(uid=user['uid'], mail=user['mail'])})


@route('POST', r'/userve/common/checkmailcode')
def check_mail_code(req):
    key = _key(req)
    if not key or 'mail' not in key:
        return pfail('页面已过期，请重新获取验证码')
    if not _take_code(key['mail'], req.arg('code') or ''):
        return pfail('验证码错误')
    return pok()


@route('POST', r'/userve/user/verifypwd')
def verify_password(req):
    user = _token_user(req)
    if user is None:
        return pfail('登录已失效，请重新登录')
    if user['password'] != req.arg('password'):
        return pfail('密码错误')
    return pok({'k': _new_key(uid=user['uid'])})


@route('POST', r'/userve/user/resetpwd')
def reset_password(req):
    key = _key(req)
    user = _user_by('uid', key.get('uid')) if key else None
    if user is None:
        return pfail('页面已过期，请重新验证')
    password = req.arg('password') or ''
    if not 6 <= len(password) <= 20:
        return pfail('密码需为6-20位')
    user['password'] = password
    del _db()['keys'][req.arg('k')]
    return pok()


@route('POST', r'/userve/user/updatetel')
def update_tel(req):
    user = _token_user(req)
    if user is None:
        return pfail('登录已失效，请重新登录')
    key = _key(req)
    if not key or key.get('uid') != user['uid']:
        return pfail('请先验证原手机号')
    mobile = req.arg('mobile') or ''
    if not _valid_phone(mobile, req.arg('country_code')):
        return pfail('请输入正确的手机号')
    if _user_by('tel', mobile) is not None:
        return pfail('该手机号已绑定其他账号')
    if not _take_code(mobile, req.arg('code') or ''):
        return pfail('验证码错误')
    user['tel'], user['country_code'] = mobile, req.arg('country_code') or '86'
    del _db()['keys'][req.arg('k')]
    return pok({'msg': '手机号修改成功'})


@route('POST', r'/userve/user/loginbind')
def login_bind(req):
    key = _key(req)
    user = _user_by('uid', key.get('uid')) if key else None
    if user is None:
        return pfail('页面已过期，请重新登录')
    mobile = req.arg('mobile') or ''
    if not _valid_phone(mobile, req.arg('country_code')):
        return pfail('请输入正确的手机号')
    if _user_by('tel', mobile) is not None:
        return pfail('该手机号已绑定其他账号')
    if not _take_code(mobile, req.arg('code') or ''):
        return pfail('验证码错误')
    user['tel'], user['country_code'] = mobile, req.arg('country_code') or '86'
    del _db()['keys'][req.arg('k')]
    return pok(_detail(user, 1))


@route('GET', r'/userve/user/userinfo')
def user_info(req):
    user = _token_user(req)
    if user is None:
        return pfail('登录已失效，请重新登录', 401)
    students = user['students']
    return pok({'login_status': 200, 'user_info': _user_info(user),
                'student_info': students[0] if students else None})


@route('POST', r'/userve/user/logout')
def logout(req):
    auth = req.headers.get('Authorization') or ''
    _db()['tokens'].pop(auth[len('Bearer '):].strip(), None)
    return pok()


@route('GET', r'/userve/common/countrycode')
def country_codes(req):
    return pok({'list': _db()['countries']})


@route('GET', r'/userve/common/grades')
def grades(req):
    return pok({'grades_list': _db()['grades']})


@route('GET', r'/userve/common/city')
def cities(req):
    return pok({'city_list': _db()['cities']})


@route('POST', r'/userve/wechat/(bindtel|updategrant)')
def wechat(req):
    # No WeChat sign-in service stands behind these: nothing is bound or granted.
    return pfail('暂不支持微信账号')


@route('GET', r'/stub/login/sent')
def sent_code(req):
    """The stand-in's outbox: the code last sent to a phone or a mail (what its owner would read)."""
    return {'to': req.arg('to'), 'code': _db()['codes'].get(req.arg('to') or '')}


# ---- the old version's login (cn.com.alvobex.old.api.ApiUrls under /v2): the same users, codes
# and session tokens as the passport's, in the old API's envelope {success, data, err_msg}.

def _old_login(user):
    """What the old login and sign-up answer (LoginBean): a session token and the user."""
    token = uuid.uuid4().hex
    _db()['tokens'][token] = user['uid']
    return common.ok({'token': token, 'student': bool(user['students']), 'gift_bag': False,
                      'coupon_dialog': 0, 'coupon_desc': '', 'coupon_button_desc': '',
                      'userinfo': {'uid': str(user['uid']), 'name': user['name'], 'pic': user['pic'],
                                   'tel': user['tel'], 'sex': 0}})


@route('POST', r'/v2/mobile/send_phone_code')
def old_send_code(req):
    """Answers a SendCodeBean: status 0 once the code is "sent" (written to the store), else 1 and
    the reason."""
    mobile = req.arg('mobile_number') or ''
    if not _valid_phone(mobile, req.arg('country_code')):
        return common.ok({'status': 1, 'msg': '请输入正确的手机号'})
    if not req.arg('code_pic'):
        return common.ok({'status': 1, 'msg': '请输入图片验证码'})
    _db()['codes'][mobile] = '%06d' % random.randint(0, 999999)
    return common.ok({'status': 0, 'msg': '验证码已发送'})


@route('GET', r'/v2/mobile/country_code')
def old_country_codes(req):
    return common.ok([{'iso': c['iso'], 'name_zh': c['name_zh'], 'phone_code': c['phone_code']}
                      for c in _db()['countries']])


@route('POST', r'/v2/user/login')
def old_login(req):
    """type 1: an account, phone or mail and its password; type 2: a phone and the code sent to it."""
    account, secret = req.arg('username') or '', req.arg('password') or req.arg('code') or ''
    if req.arg('type') == '2':
        user = _user_by('tel', account)
        if user is None:
            return common.fail(400, '该手机号未注册')
        if not _take_code(account, secret):
            return common.fail(400, '验证码错误')
        return _old_login(user)
    user = _user_by('account', account) or _user_by('tel', account) or _user_by('mail', account)
    if user is None or not user['password'] or user['password'] != secret:
        return common.fail(400, '账号或密码错误')
    return _old_login(user)


@route('POST', r'/v2/user/appsignup')
def old_sign_up(req):
    """A new user of the phone, with the password, once the code sent to the phone is given."""
    mobile, password = req.arg('username') or '', req.arg('password') or ''
    if _user_by('tel', mobile) is not None:
        return common.fail(400, '该手机号已注册')
    if not 6 <= len(password) <= 20:
        return common.fail(400, '密码需为6-20位')
    if not _take_code(mobile, req.arg('code') or ''):
        return common.fail(400, '验证码错误')
    return _old_login(_new_user(mobile, '86', password))


@route('POST', r'/v2/user/apprest')
def old_reset_password(req):
    """A new password for the phone's user, once the code sent to the phone is given."""
    user = _user_by('tel', req.arg('username') or '')
    if user is None:
        return common.fail(400, '该手机号未注册')
    password = req.arg('password') or ''
    if not 6 <= len(password) <= 20:
        return common.fail(400, '密码需为6-20位')
    if not _take_code(user['tel'], req.arg('code') or ''):
        return common.fail(400, '验证码错误')
    user['password'] = password
    return common.ok()
