"""The confirmation letter, invoice and homework endpoints (the old API under /v2).
The student is the one the StudentNo header names. STORE['letters'] holds the orders to confirm
(the student and the campus teachers of each), the advisers, the confirmations sent, each
student's past invoices (newest first), each student's bought courses with whether an invoice was
asked for them, and each student's homework by course (kid). Replies use the envelope of
endpoints.common."""
import json
import time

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


@route('GET', r'/v2/course/invoice')
def invoice_courses(req):
    """The student's bought courses no invoice was asked for yet."""
    if not student_no(req):
        return fail(401, '请先登录')
    return ok([{k: c[k] for k in ('kid', 'title', 'buyPrice')}
               for c in _letters()['invoice_courses'].get(student_no(req), []) if not c['invoiced']])


@route('POST', r'/v2/order/invoice')
def invoice_apply(req):
    """One invoice over the courses named (kids, comma-separated), for their summed price, under
    the title given; it joins the student's past invoices first."""
    if not student_no(req):
        return fail(401, '请先登录')
    title = (req.arg('invo_title') or '').strip()
    if not title:
        return fail(400, '请输入发票抬头')
    kids = [k for k in (req.arg('kids') or '').split(',') if k]
    courses = {c['kid']: c for c in _letters()['invoice_courses'].get(student_no(req), []) if not c['invoiced']}
    if not kids or any(k not in courses for k in kids):
        return fail(400, '请选择要开票的课程')
    invoices = _letters()['invoices'].setdefault(student_no(req), [])
    for k in kids:
        courses[k]['invoiced'] = True
    invoices.insert(0, {'id': 'iv%d' % (len(invoices) + 1), 'invo_title': title,
                        'created_at': time.strftime('%Y-%m-%d %H:%M'),
                        'invo_amount': '%.2f' % sum(courses[k]['buyPrice'] for k in kids)})
    return ok(None)


@route('POST', r'/v2/order/reinvoice_cont')
def reinvoice(req):
    """Re-issues one of the student's invoices under the title given, dated now."""
    invoice = next((i for i in _letters()['invoices'].get(student_no(req), []) if i['id'] == req.arg('id')), None)
    if invoice is None:
        return fail(404, '发票不存在')
    title = (req.arg('invo_title') or '').strip()
    if not title:
        return fail(400, '请输入发票抬头')
    invoice.update(invo_title=title, created_at=time.strftime('%Y-%m-%d %H:%M'))
    return ok(None)


@route('POST', r'/v2/job/list')
def job_list(req):
    """The course's homework: the course and its lessons, each with the student's state."""
    course = _letters()['jobs'].get(student_no(req), {}).get(req.arg('kid') or '')
    if course is None:
        return fail(404, '课程不存在')
    return ok(course)


@route('POST', r'/v2/job/submit')
def job_submit(req):
    """Hands in a lesson's homework: its text and the uploaded pictures (job_img, a JSON list of
    {url, name}); the lesson then waits for marking (islook 1)."""
    course = _letters()['jobs'].get(student_no(req), {}).get(req.arg('kid') or '')
    if course is None:
        return fail(404, '课程不存在')
    lesson = next((l for l in course['childClassInfo'] if l['childClassInfo']['id'] == req.arg('cid')), None)
    if lesson is None:
        return fail(404, '课次不存在')
    if lesson['childClassInfo']['islook'] != 0:
        return fail(400, '作业已提交')
    try:
        pics = json.loads(req.arg('job_img') or '[]')
    except ValueError:
        return fail(400, '参数不正确')
    content = (req.arg('content') or '').strip()
    if not content and not pics:
        return fail(400, '请先输入作业内容或选择图片')
    lesson['childClassInfo'].update(islook=1, submitTime=time.strftime('%Y-%m-%d %H:%M'))
    lesson['job'] = {'content': content, 'comment': '', 'job_img': [{'url': p.get('url', '')} for p in pics]}
    return ok(None)
