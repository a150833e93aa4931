"""The confirmation letter, invoice history and homework list endpoints (the old API under /v2).
The student is the one the StudentNo header names. STORE['letters'] holds the orders to confirm
(the student and the campus teachers of each), the advisers, the confirmations sent, each
student's past invoices and each student's homework by course (kid). Replies use the envelope of
endpoints.common."""
from server import route, STORE
from endpoints.common import ok, fail, student_no


def _letters():
    return STORE['letters']


def _order(req):
    """The order named by order_no when it is the requesting student's, else None."""
    order = _letters()['orders'].get(req.arg('order_no') or '')
    return order if order is not None and order['student_no'] == student_no(req) else None


@route('POST', r'/v2/performance/teacherList')
def teacher_list(req):
    order = _order(req)
    if order is None:
        return fail(404, '订单不存在')
    return ok(order['teachers'])


@route('POST', r'/v2/performance/counselor')
def counselor(req):
    """The advisers whose name or code holds the text typed."""
    name = (req.arg('username') or '').strip()
    if not name:
        return ok([])
    return ok([a for a in _letters()['advisers'] if name in a['username'] or name in a['user_no']])


@route('POST', r'/v2/performance/confirmAdd')
def confirm_add(req):
    """Confirms the order for the student named, with a campus teacher of the order or, when no
    teacher is given, a known adviser."""
    order = _order(req)
    if order is None:
        return fail(404, '订单不存在')
    sname = (req.arg('sname') or '').strip()
    teacher_id = req.arg('teacher_id') or ''
    adviser = req.arg('adviser') or ''
    if not sname:
        return fail(400, '请输入学员姓名')
    if teacher_id:
        if teacher_id not in [t['id'] for t in order['teachers']]:
            return fail(400, '请选择校区老师')
    elif adviser not in [a['id'] for a in _letters()['advisers']]:
        return fail(400, '请输入顾问编码/姓名')
    _letters()['confirmations'].append({'order_no': req.arg('order_no'), 'sname': sname,
                                        'teacher_id': teacher_id, 'adviser': adviser})
    return ok(None)


@route('GET', r'/v2/order/past_invoice')
def past_invoice(req):
    if not student_no(req):
        return fail(401, '请先登录')
    return ok(_letters()['invoices'].get(student_no(req), []))


@route('POST', r'/v2/job/list')
def job_list(req):
    """The course's homework: the course and its lessons, each with the student's state."""
    course = _letters()['jobs'].get(student_no(req), {}).get(req.arg('kid') or '')
    if course is None:
        return fail(404, '课程不存在')
    return ok(course)
