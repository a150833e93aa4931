"""The classes part's endpoints (the old API under /v2): the one-key class rise, i.e. the next
term's classes offered to the signed-in student, the search for another class of the same kind
(filtered by line, type, term, grade, campus and class time), the campuses to pick from and
the rise's notice (/api/v3). The student is the one the StudentNo header names; STORE['classes'] holds the offers, the classes
and the campuses. Replies use the envelope of endpoints.common."""
from server import route, STORE
from endpoints.common import ok, fail, student_no


def _classes():
    return STORE['classes']


def _minutes(text):
    h, _, m = str(text).partition(':')
    return int(h) * 60 + int(m or 0)


@route('GET', r'/v2/upmodels')
def upmodels(req):
    offers = _classes()['offers'].get(student_no(req))
    if offers is None:
        return fail(401, '请先登录')
    return ok([{'upcours': [_classes()['classes'][kid] for kid in group]} for group in offers])


@route('GET', r'/v2/upmodels/search')
def upmodels_search(req):
    """Every filter the app sends ("null" or empty for none) narrows the classes; time is a range
    such as 8:00-12:00 that the class's start must fall in."""
    result = []
    for c in _classes()['classes'].values():
        if any(req.arg(k) not in (None, '', 'null') and str(c[k]) != req.arg(k)
               for k in ('online', 'type', 'term', 'users', 'school')):
            continue
        time = req.arg('time')
        if time not in (None, '', 'null'):
            start, _, end = time.partition('-')
            if not _minutes(start) <= _minutes(c['class_start_at']) < _minutes(end):
                continue
        result.append(c)
    return ok(result)


@route('GET', r'/v2/upmodels/school')
def upmodels_school(req):
    return ok(_classes()['schools'])


@route('GET', r'/api/v3/get/upclass')
def upclass(req):
    """The class rise's notice on the course-tracking header: shown to a student who has next
    term's classes on offer, counting the days left until the rise ends (to_date_time)."""
    import datetime
    if not student_no(req):
        return fail(401, '请先登录')
    config = dict(_classes()['upclass'])
    end = datetime.datetime.strptime(config['to_date_time'], '%Y-%m-%d %H:%M:%S').date()
    config['lasting_day'] = max(0, (end - datetime.date.today()).days)
    config['is_show_upclass'] = 1 if _classes()['offers'].get(student_no(req)) else 0
    return ok(config)
