"""The live room, its replay and its stand-in socket. The lesson, its question, the pupils'
scores and seats live in data/video.json; sign-ins, answers, seats, rewards, watch records and
reports change the store. The socket stand-in (socket/send) is what the app's RTC client stand-in
posts each message to: the answer holds the acknowledgement and the events the room sends back."""
import struct
import urllib.parse

from server import route, STORE
from endpoints.common import ok, fail

P = r'(?:/app|/api)?/'


def _video():
    return STORE['video']


def _lesson(lesson_id):
    return _video()['lessons'].get(str(lesson_id or ''))


def _student(student_id):
    sid = str(student_id or '')
    students = _video()['students']
    if sid and sid not in students:
        students[sid] = {'name': '学员' + sid, 'class_id': '', 'magic_coin': 0, 'sign_record': 0,
                         'homework': 0, 'seat_role': '1'}
    return students.get(sid)


def _base(req):
    return 'http://%s/' % req.headers.get('Host', '127.0.0.1')


# ---- live room -------------------------------------------------------------------------------

@route('GET', P + r'lesson/lesson/applivedetail')
def live_detail(req):
    lesson = _lesson(req.arg('lesson_id'))
    if lesson is None or lesson['class_id'] != str(req.arg('class_id')):
        return fail(404, '课程不存在')
    base = _base(req)
    return ok({'token': lesson['token'], 'channel_id': lesson['channel_id'], 'uid': lesson['uid'],
               'platform_id': lesson['platform_id'],
               'line': [{'play_url': base + line} for line in lesson['lines']]})


@route('GET', P + r'v1/curriculum/lesson/checkstatus')
def live_status(req):
    room = req.arg('room_id')
    for lesson in _video()['lessons'].values():
        if lesson['room_id'] == room:
            return ok({'status': lesson['status'],
                       'rtis_config': {'checkTime': lesson['check_time'], 'seat': 1, 'sign': 1, 'qa': 1,
                                       'wall': 1, 'magic': 1, 'online': 1, 'all': lesson['all']}})
    return fail(404, '直播间不存在')


@route('POST', P + r'lesson/lesson/notice')
def live_notice(req):
    """Live-state reports of the room (joined, engine failed, teacher offline...)."""
    keys = ('room_id', 'channel_id', 'notice_type', 'user_id', 'lesson_id', 'student_id', 'source')
    _video()['notices'].append({k: req.arg(k) for k in keys})
    return ok({})


@route('POST', P + r'v1/attendance/sign')
def sign_in(req):
    lesson_id, student_id = str(req.arg('lesson_id')), str(req.arg('student_id'))
    student = _student(student_id)
    if _lesson(lesson_id) is None or student is None:
        return fail(404, '课程不存在')
    key = student_id + ':' + lesson_id
    first = key not in _video()['signed']
    coin = _video()['sign_coin'] if first else 0
    if first:
        _video()['signed'][key] = req.arg('attendance_type')
        student['sign_record'] += 1
        student['magic_coin'] += coin
    class_count = sum(1 for k in _video()['signed'] if k.startswith(student_id + ':'))
    return ok({'class_attendance': class_count, 'total_attendance': student['sign_record'],
               'coin_num': coin, 'is_sign': 1 if first else 2})


@route('GET', P + r'v1/student/student/checkvote')
def check_vote(req):
    lesson = _lesson(req.arg('lesson_id'))
    q = lesson and lesson.get('question')
    if not q:
        return ok(None)
    return ok({'vote_id': q['vote_id'], 'options': q['options'], 'keep_time': q['keep_time']})


@route('GET', P + r'v1/student/answeraward')
def answer_award(req):
    """The reward of the pupil's answer, checked against the question's: the coins once, for a
    right answer; a wrong or missing answer earns nothing."""
    lesson = _lesson(req.arg('lesson_id'))
    student_id = str(req.arg('student_id'))
    vote_id = req.arg('answer_id') or req.arg('vote_id')
    q = lesson and lesson.get('question')
    if not q or q['vote_id'] != vote_id:
        return fail(404, '题目不存在')
    key = student_id + ':' + vote_id
    given = _video()['answers'].get(key)
    if given != q['answer'] or key in _video()['rewarded']:
        return ok({'coin_num': 0, 'multiple': 1})
    multiple = int(lesson.get('multiple', 1))
    coins = q['coin'] * multiple
    _video()['rewarded'][key] = coins
    _student(student_id)['magic_coin'] += coins
    return ok({'coin_num': coins, 'multiple': multiple})


@route('POST', P + r'v1/magic/spaceinfo')
def magic_space(req):
    student = _student(req.arg('student_id'))
    if student is None:
        return fail(404, '学员不存在')
    return ok({'coin_amount': str(student['magic_coin']), 'box_amount': '0', 'card_amount': '0'})


@route('POST', P + r'v1/magic/mycoin')
def my_coin(req):
    student_id = str(req.arg('student_id'))
    student = _student(student_id)
    if student is None:
        return fail(404, '学员不存在')
    lesson_id = str(req.arg('lesson_id'))
    lesson_coin = sum(v for k, v in _video()['rewarded'].items() if k.startswith(student_id + ':'))
    return ok({'lesson_id': lesson_id, 'lesson_coin': str(lesson_coin), 'total_coin': str(student['magic_coin'])})


@route('GET', P + r'v1/rank/list')
def rank_list(req):
    """The rank of a score (magic_coin, sign_record or homework), highest first, among the pupils
    of the lesson's class (dimension "class") or all of them."""
    rank_type = req.arg('rank_type') or 'magic_coin'
    if rank_type not in ('magic_coin', 'sign_record', 'homework'):
        return fail(400, '排行类型错误')
    lesson = _lesson(req.arg('lesson_id'))
    class_id = str(req.arg('class_id') or (lesson or {}).get('class_id', ''))
    me = str(req.arg('student_id'))
    _student(me)
    rows = [(sid, s) for sid, s in _video()['students'].items()
            if req.arg('dimension') != 'class' or s['class_id'] == class_id or sid == me]
    rows.sort(key=lambda r: (-r[1][rank_type], r[0]))
    items = [{'sort': str(i + 1), 'student_name': s['name'], 'score': str(s[rank_type]), 'student_id': sid}
             for i, (sid, s) in enumerate(rows)]
    mine = next((i for i in items if i['student_id'] == me), None)
    return ok({'rank_list': items, 'my_rank': mine})


@route('POST', P + r'v1/student/student/check-in-report')
def check_in_report(req):
    keys = ('type', 'course_id', 'lesson_id', 'class_id', 'in_out_time', 'user_id', 'role', 'end_type')
    _video()['time_reports'].append({k: req.arg(k) for k in keys})
    return ok({})


# ---- replay ----------------------------------------------------------------------------------

@route('GET', P + r'course/replay/info')
def replay_info(req):
    lesson = _lesson(req.arg('lesson_id'))
    if lesson is None or lesson['course_id'] != str(req.arg('course_id')):
        return fail(404, '课程不存在')
    base = _base(req)
    # A pupil who has not watched yet starts at the first clip's beginning.
    watch = _video()['watch'].get(str(req.arg('student_id')) + ':' + str(req.arg('lesson_id')),
                              {'replay_entry': 0, 'replay_watch_time': 0})
    replay = lesson['replay']
    return ok({'status': replay['status'],
               'list': [{'name': c['name'], 'replay_url': base + 'media/' + c['file']} for c in replay['clips']],
               'watch_detail': watch})


@route('POST', P + r'v1/replay/replacereplaywatchdetail')
def replay_watch(req):
    """Where the pupil stopped: the clip and the seconds watched, replacing the last record."""
    try:
        entry, seconds = int(req.arg('replay_entry')), int(req.arg('replay_watch_time'))
    except (TypeError, ValueError):
        return fail(400, '参数错误')
    key = str(req.arg('student_id')) + ':' + str(req.arg('lesson_id'))
    _video()['watch'][key] = {'replay_entry': entry, 'replay_watch_time': max(seconds, 0)}
    return ok({})


@route('GET', P + r'course/msg/send')
def replay_message(req):
    keys = ('course_id', 'lesson_id', 'class_id', 'student_id')
    _video()['messages'].append({k: req.arg(k) for k in keys})
    return ok({})


@route('GET', r'/media/(?P<name>[A-Za-z0-9_.-]+)')
def media(req):
    """The recorded clips: an MP4 holding just its movie header (the length of the clip)."""
    name = req.match.group('name')
    for lesson in _video()['lessons'].values():
        for clip in lesson['replay']['clips']:
            if clip['file'] == name:
                def box(kind, payload):
                    return struct.pack('>I', 8 + len(payload)) + kind + payload
                mvhd = struct.pack('>BxxxIIII', 0, 0, 0, 1000, clip['seconds'] * 1000) + b'\x00' * 80
                return box(b'ftyp', b'isom\x00\x00\x02\x00isom') + box(b'moov', box(b'mvhd', mvhd))
    return 404, {'code': 404, 'msg': 'no such media'}


# ---- the CC replay service (the replay SDK stand-in's login, document events and page) ----------

def _cc_replay(req):
    return _video()['cc_replays'].get('%s:%s' % (req.arg('roomid'), req.arg('recordid')))


@route('GET', r'/api/callback/login')
def cc_replay_login(req):
    replay = _cc_replay(req)
    if replay is None or not req.arg('userid'):
        return {'success': False, 'msg': '回放不存在'}
    return {'success': True, 'datas': {'sessionId': 'cc-session-' + req.arg('userid'), 'template': replay['template']}}


@route('GET', r'/api/view/replay/info')
def cc_replay_info(req):
    """The replay's document events: page changes (each page's picture on this server) and
    animation steps, in the order they were stored."""
    replay = _cc_replay(req)
    if replay is None:
        return {'success': False, 'msg': '回放不存在'}
    base = _base(req)
    pages = [dict({k: v for k, v in p.items() if k != 'colour'},
                  url='%sdoc/%s/%d.png' % (base, p['encryptDocId'], p['pageNum'])) for p in replay['pageChange']]
    return {'success': True, 'datas': {'meta': {'pageChange': pages, 'animation': replay['animation']}}}


@route('GET', r'/api/view/replay/draw/info')
def cc_replay_draws(req):
    """The teacher's drawings on the replay's pages, each with its time and page."""
    replay = _cc_replay(req)
    if replay is None:
        return {'success': False, 'msg': '回放不存在'}
    return {'success': True, 'datas': {'meta': {'draw': replay['draw']}}}


@route('GET', r'/doc/(?P<doc>[A-Za-z0-9_-]+)/(?P<page>\d+)\.png')
def cc_doc_page(req):
    """A document page's picture: one solid colour per page."""
    import zlib
    doc, page = req.match.group('doc'), int(req.match.group('page'))
    colours = [p['colour'] for r in _video()['cc_replays'].values() for p in r['pageChange']
               if p['encryptDocId'] == doc and p['pageNum'] == page]
    if not colours:
        return 404, {'success': False, 'msg': 'no such page'}
    w, h = 100, 60
    raw = b''.join(b'\x00' + bytes.fromhex(colours[0]) * w for _ in range(h))

    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


DOC_PAGE = """<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width"></head>
<body style="margin:0;background:#fff">
<div style="position:relative"><img id="page" style="width:100%;display:block" alt="" onload="paint()">
<canvas id="draw" style="position:absolute;left:0;top:0"></canvas></div>
<p id="caption" style="font:14px sans-serif;color:#222;margin:4px"></p>
<script>
function pageChange(p) {
  document.getElementById('page').src = p.url;
  current = p.pageNum;
  paint();
  document.getElementById('caption').textContent = p.docName + '  ' + (p.pageNum + 1) + '/' + p.docTotalPage;
}
// The drawings handed on so far, by page (a drawing handed on again is kept once).
var strokes = {}, current = -1;
function paint() {
  var img = document.getElementById('page'), c = document.getElementById('draw');
  c.width = img.clientWidth; c.height = img.clientHeight;
  var g = c.getContext('2d');
  var page = strokes[current] || {};
  Object.keys(page).forEach(function (k) {
    var d = page[k];
    var s = JSON.parse(d.data);
    g.strokeStyle = s.color; g.lineWidth = s.width; g.beginPath();
    s.points.forEach(function (p, i) { (i ? g.lineTo : g.moveTo).call(g, p[0] * c.width, p[1] * c.height); });
    g.stroke();
  });
}
window.cacheHistoryDraws = function (draws) {
  draws.forEach(function (d) { (strokes[d.pageNum] = strokes[d.pageNum] || {})[d.time + ':' + d.data] = d; });
  paint();
};
function animationChange(s) {
  document.getElementById('caption').setAttribute('data-step', s.step);
}
</script>
</body></html>
"""


@route('GET', r'/dp/dp\.html')
def cc_doc_template(req):
    """The document page the replay's document view loads: it shows the page that pageChange names."""
    return DOC_PAGE


# ---- the socket stand-in ---------------------------------------------------------------------

def _query(req):
    return {k: v[-1] for k, v in urllib.parse.parse_qs(req.arg('query') or '').items()}


def _seats(lesson_id):
    seats = _video()['seats'].setdefault(str(lesson_id), {})
    return [{'seat_id': seat, 'user_id': uid, 'user_name': _video()['students'][uid]['name'],
             'role_id': _video()['students'][uid]['seat_role']} for seat, uid in sorted(seats.items())]


SEAT_IDS = ['1', '2', '3', '4', '5', '6']


@route('POST', r'/socket/send')
def socket_send(req):
    q = _query(req)
    data = req.arg('data') or {}
    event = data.get('event')
    student_id, lesson_id = q.get('user_id', ''), q.get('lesson_id', '')
    if _lesson(lesson_id) is None or _student(student_id) is None:
        return {'ack': [{'code': 404, 'err_msg': '直播间不存在'}], 'events': []}
    seats = _video()['seats'].setdefault(lesson_id, {})
    if event == 'client_common_initSeat':
        return {'ack': [], 'events': [{'event': 'agent_common_initSeat',
                                       'data': {'code': 200, 'data': {'code': 200, 'seats': _seats(lesson_id)}}}]}
    if event in ('client_common_changeSeat', 'client_common_randomSeat'):
        payload = data.get('data')
        wanted = payload.get('seat') if isinstance(payload, dict) else None
        free = [s for s in SEAT_IDS if s not in seats]
        for s, uid in list(seats.items()):
            if uid == student_id:
                del seats[s]
        seat = wanted if wanted in free else (free[0] if free else None)
        if seat is None:
            return {'ack': [{'code': 409, 'err_msg': '座位已满'}], 'events': []}
        seats[seat] = student_id
        return {'ack': [{'code': 200}], 'events': [{'event': 'agent_common_changeSeat',
                                                    'data': {'code': 200, 'data': {'code': 200, 'seats': _seats(lesson_id)}}}]}
    if event == 'client_student_submit_answers':
        vote_id, answer = data.get('vote_id'), data.get('answer')
        if not vote_id or not answer:
            return {'ack': [{'code': 400, 'err_msg': '请选择答案'}], 'events': []}
        _video()['answers'].setdefault(student_id + ':' + vote_id, answer)
        return {'ack': [{'code': 200}], 'events': []}
    if event == 'client_common_changeAvatar':
        avatar = (data.get('data') or {}).get('avatar') if isinstance(data.get('data'), dict) else data.get('avatar')
        _student(student_id)['seat_role'] = str(avatar)
        return {'ack': [{'code': 200}], 'events': [{'event': 'agent_common_changeAvatar',
                                                    'data': {'code': 200, 'data': {'avatar': avatar}}}]}
    if event == 'client_common_sign':
        return {'ack': [{'code': 200}], 'events': []}
    return {'ack': [{'code': 400, 'err_msg': 'unknown event'}], 'events': []}


# ---- the replay reasons: why a pupil missed the live lesson, asked before a replay opens ---------

@route('*', P + r'course/replay/reason')
def replay_reasons(req):
    return ok({'list': _video()['replay_reasons']})


@route('POST', P + r'course/replay/apply')
def replay_apply(req):
    """Records the pupil's reason for watching a lesson's replay."""
    lesson = _lesson(req.arg('lesson_id'))
    if lesson is None or lesson['class_id'] != str(req.arg('class_id')):
        return fail(404, '课程不存在')
    if not any(str(r['reason_type']) == req.arg('reason_type') for r in _video()['replay_reasons']):
        return fail(400, '请选择原因')
    _video().setdefault('replay_applies', []).append(
        {k: req.arg(k) for k in ('student_id', 'course_id', 'class_id', 'lesson_id', 'reason_type', 'reason_content')})
    return ok({})
