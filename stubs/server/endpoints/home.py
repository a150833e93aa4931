"""The home part's endpoints (the old version's API under /v2): the signed-in student's courses,
a course's detail and lectures (also of a course on sale), its materials and book list, the
lectures given to the student and the watch records of played videos, the messages and reminders
(and marking them read), course comments, the teachers (their comments and courses), the course
home (banners, categories, recommendations), the lecture search, the lecture and report web pages,
the old course-selection home, a city's weather and the student's study summary. The student of a
request is the one its StudentNo header names (the app sends it once a student is chosen);
STORE['home'] holds the students, the courses, the teachers and the materials. Replies use the old
API's envelope of endpoints.common: {success, data} or {success: false, err_msg}."""
import struct
import time
import zlib

from server import route, STORE
from endpoints.common import ok, fail, student_no

PAGE_SIZE = 10


def _home():
    return STORE['home']


def _student(req):
    return _home()['students'].get(student_no(req))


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


def _lectures(course, term):
    return [l for l in course['lectures'] if not term or str(l.get('term', course.get('term'))) == str(term)]


def _page(items, req):
    try:
        page = max(1, int(req.arg('page', '1') or 1))
    except ValueError:
        page = 1
    return items[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]


@route('GET', r'/v2/course/mycourses')
def my_courses(req):
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    result = []
    for kid in student['courses']:
        course = _home()['courses'][kid]
        lectures = course['lectures']
        item = {k: course[k] for k in ('kid', 'title', 'pic', 'label', 'label_type', 'type', 'term',
                                       'start', 'end', 'school')}
        item['total'] = str(len(lectures))
        item['studied'] = str(len([l for l in lectures if l.get('isfinished') == '1']))
        result.append(item)
    return ok(_images(req, result))


def _on_sale(kid):
    return next((c for c in _home()['catalogue'] if c['kid'] == kid), None)


@route('GET', r'/v2/course/detail/(?P<kid>[^/]+)')
def course_detail(req):
    """A course of the student's, with its lectures; or a course on sale, with its teachers."""
    student = _student(req)
    kid = req.match.group('kid')
    if student is not None and kid in student['courses']:
        course = dict(_home()['courses'][kid])
        course['lectures'] = _lectures(course, req.arg('term'))
        return ok(_images(req, course))
    sale = _on_sale(kid)
    if sale is None:
        return fail(401, '请先登录') if student is None else fail(400, '课程不存在')
    return ok(_images(req, dict(sale, teacherModels=sale.get('teachers', []))))


@route('GET', r'/v2/course/lectures')
def sale_lectures(req):
    """The lectures of a course on sale, a page of them, with their count and the page size."""
    sale = _on_sale(req.arg('id'))
    if sale is None:
        return fail(400, '课程不存在')
    lectures = sale.get('lectures', [])
    return ok({'total': len(lectures), 'pagesize': PAGE_SIZE, 'lectures': _page(lectures, req)})


@route('GET', r'/v2/kedata/list')
def materials(req):
    """A course's materials of one type: 9 notes, 10 reading, 11 album pictures, 12 videos."""
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    kid, kind = req.arg('kid'), str(req.arg('type', ''))
    items = [d for d in _home()['kedata'] if d['kid'] == kid and str(d['type']) == kind]
    return ok({'data': _images(req, _page(items, req))})


@route('GET', r'/v2/kedata/book-list')
def books(req):
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    items = [b for b in _home()['books'] if b['kid'] == req.arg('kid')]
    return ok({'data': _images(req, _page(items, req))})


@route('GET', r'/v2/course/signlectures')
def sign_lectures(req):
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    return ok(_images(req, student['gifts']))


@route('POST', r'/v2/media-record/add-watch-record')
def add_watch_record(req):
    """Keeps the record and sets the played share of the lecture, in the student's gift lectures
    and in the course's lectures."""
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    fields = ('kid', 'sub_kid', 'type', 'entertime', 'leavetime', 'play_at_time', 'video_length')
    record = {k: req.arg(k, '') for k in fields}
    record['student_no'] = student_no(req)
    try:
        played, length = float(record['play_at_time'] or 0), float(record['video_length'] or 0)
    except ValueError:
        return fail(400, '参数错误')
    records = _home()['watch_records']
    record['id'] = len(records) + 1
    records.append(record)
    share = '%.2f' % min(1.0, played / length) if length > 0 else '0'
    for gift in student['gifts']:
        if gift['lectureid'] == record['sub_kid']:
            gift['prcent'] = share
    course = _home()['courses'].get(record['kid'])
    for lecture in course['lectures'] if course else []:
        if lecture['lectureid'] == record['sub_kid']:
            lecture['progress'] = share
    return ok({'id': record['id']})


@route('GET', r'/static/home/(?P<colour>[0-9a-f]{6})\.png')
def image(req):
    """Placeholder pictures of the store: one solid colour each."""
    rgb = bytes.fromhex(req.match.group('colour'))
    w, h = 48, 48
    raw = b''.join(b'\x00' + rgb * w for _ in range(h))

    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


@route('GET', r'/v2/message')
def messages(req):
    """One page of the student's messages of one type (SYSTEM, COURSE, OTHER)."""
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    items = student['messages'].get(req.arg('type', ''), [])
    try:
        page, size = max(1, int(req.arg('page', '1'))), max(1, int(req.arg('pageSize', '10')))
    except ValueError:
        return fail(400, '参数错误')
    return ok({'list': _images(req, items[(page - 1) * size:page * size])})


def _reminders(student, kind):
    return [r for r in student['reminders'] if r['type'] == str(kind)]


@route('GET', r'/v2/message/personal_list')
def learning_reminders(req):
    """The learning reminders of one type, newest first, a page at a time."""
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    return ok(_page(_reminders(student, req.arg('type', '')), req))


@route('POST', r'/v2/message/getlist')
def activity_reminders(req):
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    return ok(_page(_reminders(student, req.arg('type', '')), req))


def _mark_read(reminder):
    reminder['is_read'] = 1
    if 'title_right' in reminder:
        reminder['title_right'] = ''


@route('POST', r'/v2/message/personallist_read')
def reminder_read(req):
    """Marks one reminder read (its list index within its type)."""
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    index = str(req.arg('listIndex', ''))
    for reminder in _reminders(student, req.arg('type', '')):
        if str(reminder.get('listIndex', reminder.get('list_index'))) == index:
            _mark_read(reminder)
            return ok({'listIndex': index})
    return fail(400, '提醒不存在')


@route('POST', r'/v2/message/messagetype_read')
def reminder_type_read(req):
    """Marks every reminder of one type read."""
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    reminders = _reminders(student, req.arg('type', ''))
    for reminder in reminders:
        _mark_read(reminder)
    return ok({'count': len(reminders)})


@route('GET', r'/v2/message/message_type')
def reminder_kinds(req):
    """The news screen: the newest learning (type 1) and activity (type 2) reminder, status "0"
    while one of its kind is unread."""
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    kinds = {}
    for key, kind, name in (('learnning_remind', 1, '上课提醒'), ('activity_remind', 2, '活动提醒')):
        reminders = sorted(_reminders(student, kind), key=lambda r: r['pushTime'], reverse=True)
        if reminders:
            unread = any(not r.get('is_read') for r in reminders)
            kinds[key] = {'messageType': name, 'typeId': str(kind), 'title': reminders[0]['title'],
                          'pushTime': reminders[0]['pushTime'], 'status': '0' if unread else '1'}
    return ok(kinds)


@route('POST', r'/v2/comment')
def add_comment(req):
    """Keeps the student's comment on a course of theirs."""
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    kid, content = req.arg('kid', ''), (req.arg('content') or '').strip()
    if kid not in student['courses']:
        return fail(400, '课程不存在')
    if not content:
        return fail(400, '请输入点评内容')
    comments = _home()['comments']
    comment = {'id': len(comments) + 1, 'kid': kid, 'student_no': req.headers.get('StudentNo'), 'content': content,
               'ctime': str(int(time.time()))}
    comments.append(comment)
    return ok(comment)


@route('GET', r'/v2/comment')
def course_comments(req):
    """A course's comments, newest first, a page of them, with the number of pages."""
    found = [c for c in reversed(_home()['comments']) if c['kid'] == req.arg('kid')]
    data = [{'content': c['content'], 'ctime': c['ctime'], 'userinfo': {'name': c.get('name', ''), 'pic': ''}}
            for c in _page(found, req)]
    return ok({'pageCount': max(1, (len(found) + PAGE_SIZE - 1) // PAGE_SIZE), 'data': data})


@route('GET', r'/v2/course/buylectures')
def search_lectures(req):
    """The lectures of the student's courses whose title holds the keyword, with their pages."""
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    keyword = (req.arg('keyword') or '').strip()
    found = []
    for kid in student['courses']:
        for lecture in _home()['courses'][kid]['lectures']:
            if keyword and keyword in lecture['title']:
                found.append({'title': lecture['title'], 'start_at': lecture.get('start_at', ''),
                              'url': '{host}h5/lecture/' + lecture['lectureid']})
    return ok(_images(req, found))


def _lecture(lecture_id):
    for course in _home()['courses'].values():
        for lecture in course['lectures']:
            if lecture['lectureid'] == lecture_id:
                return course, lecture
    return None, None


@route('GET', r'/h5/(?P<page>lecture|report)/(?P<lid>[^/]+)')
def lecture_page(req):
    """The web pages of a lecture (its replay page) and of its report: plain HTML."""
    course, lecture = _lecture(req.match.group('lid'))
    if lecture is None:
        return 404, '<html><body>no such lecture</body></html>'
    heading = '课堂报告' if req.match.group('page') == 'report' else '讲次回顾'
    return ('<html><head><meta charset="utf-8"><title>%s</title></head><body><h3>%s</h3><p>%s</p><p>%s</p></body></html>'
            % (heading, heading, course['title'], lecture['title']))


def _schedule_lessons(student):
    """The student's lessons as schedule events (is_thirdorg 0, at the course's campus)."""
    events = []
    for kid in student['courses']:
        course = _home()['courses'][kid]
        for lecture in course['lectures']:
            if not lecture.get('start_at'):
                continue
            events.append({'id': 'L' + lecture['lectureid'], 'name': lecture['title'], 'org_name': course['title'],
                           'course_date': lecture.get('start_at', ''),
                           'start_time': _seconds(lecture.get('class_start_at', '')),
                           'end_time': _seconds(lecture.get('class_end_at', '')), 'is_thirdorg': 0, 'school': course['school'],
                           'address': '', 'remark': '',
                           'teacher': [{'tid': '', 'name': lecture.get('tname', ''), 'pic': ''}]})
    return events


def _seconds(time):
    """Schedule times are "HH:mm:ss" (the app drops the seconds when it shows them)."""
    return time + ':00' if len(time) == 5 else time


def _own_events(student):
    return student.setdefault('events', [])


@route('GET', r'/v2/courserecord')
def schedule(req):
    """The student's lessons and own events from start to end ("yyyy-MM-dd", both included)."""
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    start, end = req.arg('start') or '0000-00-00', req.arg('end') or '9999-99-99'
    events = [e for e in _schedule_lessons(student) + _own_events(student) if start <= e['course_date'] <= end]
    events.sort(key=lambda e: (e['course_date'], e['start_time']))
    return ok(events)


@route('GET', r'/v2/courserecord/(?P<eid>[^/]+)')
def schedule_event(req):
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    for event in _own_events(student):
        if event['id'] == req.match.group('eid'):
            return ok(event)
    return fail(400, '日程不存在')


def _event_fields(req):
    fields = {k: (req.arg(k) or '').strip() for k in ('name', 'org_name', 'course_date', 'start_time', 'end_time',
                                                        'address', 'remark')}
    if not fields['name'] or not fields['course_date']:
        return None
    fields['start_time'], fields['end_time'] = _seconds(fields['start_time']), _seconds(fields['end_time'])
    return fields


@route('POST', r'/v2/courserecord')
def add_schedule_event(req):
    """Adds an event of another organisation (is_thirdorg 1) to the student's schedule."""
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    fields = _event_fields(req)
    if fields is None:
        return fail(400, '请填写名称和日期')
    events = _own_events(student)
    event = dict(fields, id='E%d' % (len(events) + 1), is_thirdorg=1, school='', teacher=[])
    events.append(event)
    return ok(event)


@route('PUT', r'/v2/courserecord/(?P<eid>[^/]+)')
def change_schedule_event(req):
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    fields = _event_fields(req)
    if fields is None:
        return fail(400, '请填写名称和日期')
    for event in _own_events(student):
        if event['id'] == req.match.group('eid'):
            event.update(fields)
            return ok(event)
    return fail(400, '日程不存在')


@route('GET', r'/v2/course/find_content')
def course_filters(req):
    """The course centre's filters (search_type 1): the grades and course types."""
    return ok({'grades': _home()['grades'], 'courseType': []})


@route('GET', r'/v2/course')
def course_centre(req):
    """The courses on sale matching every given filter: subject, grade, teaching mode (online;
    "2" is either mode), class type ("0" is any type) and a keyword in the title; one page of them."""
    found = _home()['catalogue']
    for key in ('subject', 'grade', 'online', 'class_type'):
        value = req.arg(key)
        if value and (key, value) not in (('online', '2'), ('class_type', '0')):
            found = [c for c in found if c[key] == value]
    keyword = (req.arg('keyword') or '').strip()
    if keyword:
        found = [c for c in found if keyword in c['title']]
    return ok(_images(req, _page(found, req)))


@route('GET', r'/v2/course/zhugexuetang')
def zhugexuetang(req):
    """The course home: banners, subject categories, the explainer pages and the recommended
    courses; a banner or recommendation carries the catalogue course of its kid."""
    z = _home()['zhugexuetang']

    def course(kid):
        c = _on_sale(kid)
        return {k: c[k] for k in ('kid', 'title', 'pic', 'buyPrice', 'tname', 'school')}

    banners = [dict(b, course=course(b['kid'])) for b in z['banner']]
    recommend = [{'title': course(kid)['title'], 'link': '', 'course': course(kid)} for kid in z['recommend']]
    return ok(_images(req, dict(z, banner=banners, recommend=recommend)))


@route('GET', r'/v2/course/daily')
def daily_courses(req):
    """The calendar tab: for each day from start to end with lessons, the student's courses that
    hold a lecture that day (with that lecture and its hours)."""
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    start, end = (req.arg('start') or '')[:10], (req.arg('end') or '9999-99-99')[:10]
    days = {}
    for kid in student['courses']:
        course = _home()['courses'][kid]
        for lecture in course['lectures']:
            day = lecture.get('start_at', '')
            if not day or not start <= day <= end:
                continue
            item = {k: course[k] for k in ('kid', 'title', 'pic', 'label', 'label_type', 'type', 'term', 'school')}
            item.update(start=lecture.get('class_start_at', ''), end=lecture.get('class_end_at', ''),
                        lectureid=lecture['lectureid'], total=str(len(course['lectures'])),
                        studied=str(len([l for l in course['lectures'] if l.get('isfinished') == '1'])))
            days.setdefault(day, []).append(item)
    return ok(_images(req, [{'date': day, 'keinfo': days[day]} for day in sorted(days)]))


_WEEKDAYS = ['周一', '周二', '周三', '周四', '周五', '周六', '周日']


def _weekday(date):
    import datetime
    try:
        return _WEEKDAYS[datetime.date.fromisoformat(date).weekday()]
    except ValueError:
        return ''


def _own_course(req):
    student = _student(req)
    if student is None:
        return None, fail(401, '请先登录')
    kid = req.match.group('kid')
    if kid not in student['courses']:
        return None, fail(400, '课程不存在')
    return _home()['courses'][kid], None


@route('GET', r'/v2/course/single_list/(?P<kid>[^/]+)')
def single_change_list(req):
    """The lectures of a course not yet given (the ones a single change can move) and the
    student's changes left."""
    course, error = _own_course(req)
    if error:
        return error
    lectures = [{'sourceid': l['lectureid'], 'no': str(i + 1), 'title': l['title'], 'date': l['start_at'],
                 'week': _weekday(l['start_at']), 'start': l['class_start_at'], 'end': l['class_end_at']}
                for i, l in enumerate(course['lectures']) if l.get('isfinished') != '1']
    return ok({'times': str(_student(req).get('change_times', 0)), 'lectures': lectures})


@route('GET', r'/v2/course/condition/(?P<kid>[^/]+)')
def change_conditions(req):
    """What a transfer class can be filtered by: the campuses and the course's class times."""
    course, error = _own_course(req)
    if error:
        return error
    times, seen = [], set()
    for l in course['lectures']:
        key = (_weekday(l['start_at']), l['class_start_at'], l['class_end_at'])
        if key not in seen:
            seen.add(key)
            times.append({'name': '%s %s-%s' % key, 'week': key[0], 'start': key[1], 'end': key[2]})
    return ok({'schools': _home()['campuses'], 'time': times})


@route('GET', r'/v2/teachers/detail')
def teacher_detail(req):
    """A teacher (tid): the teacher; with type 1 a page of the students' comments on them, with
    type 2 a page of the catalogue's courses they teach."""
    teacher = next((t for t in _home()['teachers'] if t['tid'] == req.arg('tid')), None)
    if teacher is None:
        return fail(404, '老师不存在')
    if req.arg('type') == '1':
        comments = teacher['comments']
        return ok({'total_count': str(len(comments)), 'pagesize': PAGE_SIZE, 'comments': _page(comments, req)})
    if req.arg('type') == '2':
        courses = [c for c in _home()['catalogue'] if c['tname'] == teacher['name']]
        return ok({'total_count': len(courses), 'pagesize': PAGE_SIZE, 'course': _images(req, _page(courses, req))})
    return ok({'teacher': {k: v for k, v in teacher.items() if k != 'comments'}})


@route('GET', r'/v2/apps/course')
def xuanke_home(req):
    """The old course-selection home: the banners and the shop entrance of the store's page, the
    course subjects of the course home, the catalogue courses with an intro video (teachers say)
    and the students' course impressions (students say)."""
    page = _home()['xuanke']
    subjects = [{'id': int(c['subject_id']), 'name': c['title'], 'img': c['img'], 'page': 1, 'is_login': 0,
                 'web_url': '', 'online': c['online'], 'class_type': c['class_type'], 'subject_id': c['subject_id']}
                for c in _home()['zhugexuetang']['category'] if c['subject_id']]
    teachers = [{'id': int(c['kid']), 'name': c['tname'], 'thumb': c['pic'], 'video': c['video'], 'url': '',
                 'summary': [c['title'], c['school']]} for c in _home()['catalogue'] if c['video']]
    students = []
    for course in STORE['impression']['courses'].values():
        names = {r['student_no']: r['name'] for r in course.get('ranking', [])}
        for i in course['impressions']:
            students.append({'name': names.get(i['student_no'], '学员'), 'img': i['user']['pic'],
                             'summary': [i['comm_desc']]})
    return ok(_images(req, dict(page, subjects=subjects, midIntro=teachers, lastIntro=students)))


@route('GET', r'/v2/apps/weather')
def weather(req):
    """Today's weather of a city of the store's table, named with or without its 市 (a student's
    city is the passport's name, 北京); the app sends the city URL-encoded twice."""
    import urllib.parse
    name = urllib.parse.unquote(req.arg('city') or '')
    city = _home()['weather'].get(name) or _home()['weather'].get(name + '市')
    if city is None:
        return fail(400, '暂无该城市天气')
    return ok({'weather': {k: city[k] for k in ('tmp', 'cond_txt', 'wind_dir', 'wind_sc')}, 'air': [{'qlty': city['qlty']}]})


@route('POST', r'/v2/media-record/get-user-study-info')
def study_info(req):
    """The student's study so far: the lectures of their courses given to them (their days and
    class hours) and the videos they played (watch records), and the unread reminders."""
    student = _student(req)
    if student is None:
        return fail(401, '请先登录')
    days, seconds, count = set(), 0, 0
    for kid in student['courses']:
        for lecture in _home()['courses'][kid]['lectures']:
            if lecture.get('isfinished') == '1' and lecture.get('class_start_at'):
                count += 1
                days.add(lecture['start_at'])
                seconds += (_minutes(lecture['class_end_at']) - _minutes(lecture['class_start_at'])) * 60
    for record in _home()['watch_records']:
        if record.get('student_no') == student_no(req):
            days.add(record['entertime'][:10])
            seconds += int(float(record['play_at_time'] or 0))
    days.discard('')
    unread = len([r for r in student['reminders'] if not r.get('is_read')])
    return ok({'study_days': str(len(days)), 'study_lecture_count': str(count), 'study_time': str(seconds),
               'remind_num': str(unread), 'icon': ''})


def _minutes(time):
    hours, _, minutes = time.partition(':')
    return int(hours) * 60 + int(minutes)
