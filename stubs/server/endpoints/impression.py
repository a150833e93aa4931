"""The course impressions part's endpoints (the old API under /v2): a course's impressions page by
page, the teachers of a course for the evaluation form, the evaluation (text, teacher scores and
the uploaded pictures or video) which joins the course's impressions, and a course's learning
progress ranking. The student of a request is the one its StudentNo header names;
STORE['impression'] holds the courses (teachers, impressions, ranking) and the students' pictures.
Replies use the old API's envelope of endpoints.common: {success, data} or {success: false,
err_msg}."""
import json
import time

from server import route, STORE
from endpoints.common import ok, fail, student_no

PAGE_SIZE = 10


def _part():
    return STORE['impression']


def _host(req):
    return 'http://%s/' % req.headers.get('Host', '127.0.0.1')


def _images(req, value):
    """Picture urls of the store are written as {host}...; they point at this server."""
    if isinstance(value, str):
        return value.replace('{host}', _host(req))
    if isinstance(value, list):
        return [_images(req, v) for v in value]
    if isinstance(value, dict):
        return {k: _images(req, v) for k, v in value.items()}
    return value


def _course(req):
    """(course, None) for the kid of the request, or (None, failure reply)."""
    if not student_no(req):
        return None, fail(401, '请先登录')
    course = _part()['courses'].get(req.arg('kid') or '')
    if course is None:
        return None, fail(400, '课程不存在')
    return course, None


@route('GET', r'/v2/mycourses/view')
def impressions(req):
    """One page (numbered from 0) of the course's impressions, newest first."""
    course, failure = _course(req)
    if failure:
        return failure
    try:
        page = max(0, int(req.arg('page', '0') or 0))
    except ValueError:
        page = 0
    items = course['impressions'][page * PAGE_SIZE:(page + 1) * PAGE_SIZE]
    return ok({'list': _images(req, items)})


@route('GET', r'/v2/mycourses/list')
def course_teachers(req):
    """The course's teachers, unscored, for the evaluation form."""
    course, failure = _course(req)
    if failure:
        return failure
    return ok({'teachers': [{'tid': t['tid'], 'name': t['name'], 'score': 0} for t in course['teachers']]})


@route('POST', r'/v2/mycourses/comment')
def evaluate(req):
    """Keeps the evaluation as the newest impression of the course: the text, the scored teachers
    (1 satisfied, 2 fairly, 3 not quite) and, for file_type 1 (pictures) or 2 (video), the
    uploaded files' urls."""
    course, failure = _course(req)
    if failure:
        return failure
    content = (req.arg('content') or '').strip()
    if not content:
        return fail(400, '请先输入文字作业')
    try:
        teachers = json.loads(req.arg('teachers') or '[]')
        files = json.loads(req.arg('file_url') or '[]') if req.arg('file_type', '0') != '0' else []
    except ValueError:
        return fail(400, '参数不正确')
    known = {t['tid'] for t in course['teachers']}
    if any(str(t.get('tid')) not in known or t.get('score') not in (0, 1, 2, 3) for t in teachers):
        return fail(400, '老师评分不正确')
    no = student_no(req)
    course['impressions'].insert(0, {
        'student_no': no,
        'comm_desc': content,
        'create_time': time.strftime('%Y-%m-%d %H:%M'),
        'tname': ','.join(t.get('name', '') for t in teachers),
        'scores': {str(t['tid']): t['score'] for t in teachers},
        'user': {'pic': _part()['students'].get(no, {}).get('pic', '')},
        'url': [{'pic': f.get('url', '')} for f in files],
    })
    return ok({'result': True})


@route('GET', r'/v2/rank/list/(?P<kid>[^/]+)')
def ranking(req):
    """The course's learning progress ranking (of one term when term is given), highest score
    first; isme is "1" on the requesting student's row."""
    if not student_no(req):
        return fail(401, '请先登录')
    course = _part()['courses'].get(req.match.group('kid'))
    if course is None:
        return fail(400, '课程不存在')
    term = req.arg('term')
    rows = [r for r in course['ranking'] if not term or str(r.get('term')) == str(term)]
    rows = sorted(rows, key=lambda r: (-r['score'], -r['a_num'], -r['stars']))
    me = student_no(req)
    return ok({'list': _images(req, [dict({k: v for k, v in r.items() if k != 'student_no'},
                                          isme='1' if r['student_no'] == me else '0') for r in rows])})
