"""The FM, games and practice part's endpoints (the app's API under /v2): live battles against a
matched opponent, parent-child battles, reward questions, the daily puzzle, the wrong-question
books, props and balances, rankings, and the FM albums with their play history and purchases.

The student of a request is the one its StudentNo header names (the app sends it once a student is
chosen); STORE['fm'] holds the students, the question bank, the opponents, the puzzles and the
albums. Replies use the old API's envelope: {success, data} or {success: false, err_msg}.

Rules kept here:
- an answer is right when it equals the question's answer (for several options: the same set);
- a right answer in a battle scores 10 plus the seconds left, a wrong one nothing;
- the opponent of a live battle answers question n right when n is odd, with 3 seconds used;
- after the last question the higher total wins (result_val 1, -1, or 0 for a draw); a win
  gives 10 points and twice the fee in zgw, a draw gives back the fee, a loss takes 5 points;
  every third win in a row gives the streak reward;
- every wrong answer goes into the student's wrong-question book (the parent's, for the parent
  side of a parent-child battle); an answer right three times since moves it to mastered;
- rankings list the students by the ranked value, highest first, ties by name.
"""
import itertools
import time

from server import route, STORE

SCORE_BASE = 10
ROBOT_TIME_USED = 3
WIN_POINT, LOSE_POINT = 10, -5
STREAK = 3
STREAK_POINT, STREAK_INTEGRAL = 20, 10
PAGE_SIZE = 10
_ids = itertools.count(1)


def ok(data):
    return {'success': True, 'data': data}


def fail(msg):
    return {'success': False, 'err_msg': msg}


def _fm():
    return STORE['fm']


def _student(req):
    return _fm()['students'].get((req.headers.get('StudentNo') or '').strip())


def _host(req):
    return 'http://%s/' % req.headers.get('Host', '127.0.0.1')


def _question(qid):
    for q in _fm()['questions']:
        if q['id'] == str(qid):
            return q
    return None


def _public(q):
    """A question as the app gets it: stem, options, right answer and seconds allowed."""
    return {'id': q['id'], 'stem': q['stem'], 'answer': q['answer'], 'time': q['time'],
            'difficult_level': q.get('difficult_level', '1'), 'resolve': q.get('resolve', ''),
            'options': [{'id': o['id'], 'content': o['content']} for o in q['options']]}


def is_right(q, answer):
    """The answer checking rule: the same option, or the same set of options."""
    want = sorted(a for a in str(q['answer']).split(',') if a)
    got = sorted(a for a in str(answer or '').split(',') if a)
    return bool(got) and got == want


def score(q, right, time_left):
    if not right:
        return 0
    return SCORE_BASE + max(0, min(int(time_left or 0), q['time']))


def _note_wrong(student, q, book='student'):
    notes = student.setdefault('wrong_' + book, [])
    for n in notes:
        if n['question_id'] == q['id']:
            n['correct_count'] = 0
            return
    notes.append({'id': str(next(_ids) + 1000), 'question_id': q['id'],
                  'date': time.strftime('%Y-%m-%d'), 'created_at': time.strftime('%H:%M'),
                  'correct_count': 0})


def _note_right(student, q):
    for n in student.get('wrong_student', []):
        if n['question_id'] == q['id']:
            n['correct_count'] = min(3, n['correct_count'] + 1)


def _page(req):
    try:
        return max(1, int(req.arg('page', '1') or 1))
    except ValueError:
        return 1


# ---- live battles (PK) --------------------------------------------------------------------

def _level(point):
    name, nxt = _fm()['levels'][0]['name'], _fm()['levels'][0]['next']
    for lv in _fm()['levels']:
        if point >= lv['from']:
            name, nxt = lv['name'], lv['next']
    return name, nxt


@route('GET', r'/v2/pk/(?:battle_info|student_info)')
def battle_info(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    pk = _fm()['pk']
    name, nxt = _level(s['point'])
    played = s['wins'] + s['losses'] + s['draws']
    return ok({'name': s['name'], 'avatar': s['avatar'].replace('{host}', _host(req)),
               'avatar_frame': s.get('avatar_frame', ''), 'level_name': name, 'point': s['point'],
               'point_next': nxt, 'fee': str(pk['fee']), 'number': pk['number'], 'challenge': played,
               'battle_per': round(s['wins'] / played, 2) if played else 0, 'days': s.get('days', 1),
               'time_cost_per_piece': 0.5, 'student_win_count_piece': round(s['wins'] / played, 2) if played else 0,
               'correct_count_piece': 0.6, 'integral_piece': 0.4, 'level_piece': 0.5, 'correct_per_piece': 0.7})


def _robot_result(battle, n):
    """The opponent's answer to question n (1-based), shown when its time left is reached."""
    q = _question(battle['questions'][n - 1])
    right = n % 2 == 1
    left = q['time'] - ROBOT_TIME_USED
    wrong_option = [o['id'] for o in q['options'] if o['id'] != q['answer']][0]
    battle['right_total'] += score(q, right, left)
    battle['right_correct'] += 1 if right else 0
    battle['right_wrong'] += 0 if right else 1
    return {'self': 0, 'answer': q['answer'] if right else wrong_option, 'is_correct': 1 if right else 0,
            'time': left, 'score_total': battle['right_total'], 'correct': battle['right_correct'],
            'wrong': battle['right_wrong'], 'number': n}


@route('POST', r'/v2/pk/search')
def pk_search(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    pk = _fm()['pk']
    if req.arg('battle_id'):
        # A live battle left before its end: it is closed where it stopped.
        _fm()['battles'].pop(req.arg('battle_id'), None)
        return ok({'status_code': 0})
    if str(req.arg('status', '0')) == '0':
        if s['integral'] < pk['fee']:
            return ok({'status_code': 1, 'error_msg': '至少需要%d个诸葛文才能挑战' % pk['fee']})
        s['queued'] = True
        return ok({'status_code': 0})
    if not s.pop('queued', False):
        return ok({'status_code': 2, 'error_msg': '匹配已取消'})
    robot = _fm()['robots'][len(_fm()['battles']) % len(_fm()['robots'])]
    qids = [q['id'] for q in _fm()['questions'] if q.get('battle')][:pk['number']]
    battle = {'id': str(next(_ids)), 'student': s['student_no'], 'questions': qids, 'left_total': 0,
              'left_correct': 0, 'left_wrong': 0, 'right_total': 0, 'right_correct': 0, 'right_wrong': 0,
              'answered': 0}
    _fm()['battles'][battle['id']] = battle
    s['integral'] -= pk['fee']
    full = sum(SCORE_BASE + _question(q)['time'] for q in qids)
    return ok({'status_code': 0, 'battle_id': battle['id'], 'score': str(full), 'name': robot['name'],
               'avatar': robot['avatar'].replace('{host}', _host(req)), 'avatar_frame': '',
               'question': _public(_question(qids[0])), 'result': _robot_result(battle, 1)})


@route('POST', r'/v2/pk/remove')
def pk_remove(req):
    s = _student(req)
    if s is not None:
        s.pop('queued', None)
    return ok(None)


def _finish(s, battle):
    pk = _fm()['pk']
    left, right = battle['left_total'], battle['right_total']
    result_val = 1 if left > right else (-1 if left < right else 0)
    out = {'battle_finish': 1, 'result_val': result_val, 'win_count_limit': STREAK, 'win_count_reward': 0,
           'point_win_count': 0, 'integral_win_count': 0}
    if result_val == 1:
        s['wins'] += 1
        s['streak'] += 1
        out.update(point=WIN_POINT, integral=pk['fee'] * 2)
        if s['streak'] % STREAK == 0:
            out.update(win_count_reward=1, point_win_count=STREAK_POINT, integral_win_count=STREAK_INTEGRAL)
    elif result_val == -1:
        s['losses'] += 1
        s['streak'] = 0
        out.update(point=LOSE_POINT, integral=0)
    else:
        s['draws'] += 1
        out.update(point=0, integral=pk['fee'])
    s['point'] = max(0, s['point'] + out['point'] + out['point_win_count'])
    s['integral'] += out['integral'] + out['integral_win_count']
    out['win_count'] = s['streak']
    _fm()['battles'].pop(battle['id'], None)
    return out


@route('POST', r'/v2/questions/battle_answer')
def battle_answer(req):
    s = _student(req)
    battle = _fm()['battles'].get(str(req.arg('battle_id')))
    if s is None or battle is None or battle['student'] != s['student_no']:
        return fail('对战已结束')
    n = int(req.arg('number', '0') or 0)
    if n != battle['answered'] + 1 or n > len(battle['questions']):
        return fail('题目顺序不对')
    q = _question(battle['questions'][n - 1])
    right = is_right(q, req.arg('answer'))
    got = score(q, right, req.arg('time'))
    battle['answered'] = n
    battle['left_total'] += got
    battle['left_correct' if right else 'left_wrong'] += 1
    if right:
        _note_right(s, q)
    else:
        _note_wrong(s, q)
    out = {'self': 1, 'is_correct': 1 if right else 0, 'score': got, 'score_total': battle['left_total'],
           'correct': battle['left_correct'], 'wrong': battle['left_wrong'], 'battle_finish': 0}
    if n == len(battle['questions']):
        out.update(_finish(s, battle))
    else:
        out['question'] = _public(_question(battle['questions'][n]))
        out['result'] = _robot_result(battle, n + 1)
    return ok(out)


@route('POST', r'/v2/questions/(?:battle_finish|battle)')
def battle_close(req):
    s = _student(req)
    battle = _fm()['battles'].get(str(req.arg('battle_id')))
    if s is None or battle is None:
        return fail('对战已结束')
    return ok(_finish(s, battle))


# ---- parent-child battles ------------------------------------------------------------------

@route('GET', r'/v2/user/parent_info')
def parent_info(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    pb = _fm()['parent_battle']
    left = pb['times'] - s.get('parent_battles', 0)
    if left <= 0:
        return ok({'status_code': 1, 'error_msg': '今天的挑战次数已用完', 'times': '0', 'fee': str(pb['fee'])})
    return ok({'status_code': 0, 'error_msg': '', 'times': str(left), 'fee': str(pb['fee'])})


@route('GET', r'/v2/questions/parent')
def parent_battle(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    pb = _fm()['parent_battle']
    if s.get('parent_battles', 0) >= pb['times']:
        return fail('今天的挑战次数已用完')
    s['parent_battles'] = s.get('parent_battles', 0) + 1
    qids = [q['id'] for q in _fm()['questions'] if q.get('battle')][:pb['number']]
    battle = {'id': str(next(_ids)), 'student': s['student_no'], 'questions': qids,
              'totals': {'0': [0, 0, 0], '1': [0, 0, 0]}}
    _fm()['battles'][battle['id']] = battle
    return ok({'battle_id': battle['id'], 'score': sum(SCORE_BASE + _question(q)['time'] for q in qids),
               'questions': [_public(_question(q)) for q in qids]})


@route('POST', r'/v2/questions/parent_answer')
def parent_answer(req):
    s = _student(req)
    battle = _fm()['battles'].get(str(req.arg('battle_id')))
    q = _question(req.arg('question_id'))
    side = str(req.arg('user_type', '0'))
    if s is None or battle is None or q is None or side not in ('0', '1'):
        return fail('对战已结束')
    right = is_right(q, req.arg('answer'))
    totals = battle['totals'][side]
    totals[0] += score(q, right, req.arg('time'))
    totals[1 if right else 2] += 1
    if not right:
        _note_wrong(s, q, 'student' if side == '0' else 'parent')
    return ok({'self': 1 if side == '0' else 0, 'is_correct': 1 if right else 0, 'score_total': totals[0],
               'correct': totals[1], 'wrong': totals[2]})


@route('POST', r'/v2/questions/parent_finish')
def parent_finish(req):
    s = _student(req)
    battle = _fm()['battles'].pop(str(req.arg('battle_id')), None)
    if s is None or battle is None:
        return fail('对战已结束')
    student, parent = battle['totals']['0'][0], battle['totals']['1'][0]
    result = 1 if student > parent else (2 if student < parent else 3)
    student_point = {1: WIN_POINT, 2: 0, 3: WIN_POINT // 2}[result]
    parent_point = {1: 0, 2: WIN_POINT, 3: WIN_POINT // 2}[result]
    s['point'] += student_point
    return ok({'result': result, 'student_point': student_point, 'parent_point': parent_point})


# ---- wrong-question books -----------------------------------------------------------------

def _book(s, book, mastered):
    notes = [n for n in s.get('wrong_' + book, []) if (n['correct_count'] >= 3) == mastered]
    return notes


def _book_page(s, book, status, page):
    master = _book(s, book, True)
    not_master = _book(s, book, False)
    notes = not_master if status == 1 else master
    notes = sorted(notes, key=lambda n: (n['date'], n['created_at']), reverse=True)
    chunk = notes[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]
    groups = []
    for i, n in enumerate(chunk):
        q = _question(n['question_id'])
        row = {'id': n['id'], 'number': (page - 1) * PAGE_SIZE + i + 1, 'stem': q['stem'],
               'created_at': n['created_at'], 'correct_count': str(n['correct_count'])}
        if groups and groups[-1]['date'] == n['date']:
            groups[-1]['questions'].append(row)
        else:
            groups.append({'date': n['date'], 'questions': [row]})
    total = len(master) + len(not_master)
    pct = lambda k: '%d%%' % (round(100.0 * k / total) if total else 0)
    return {'count_all': total, 'percent_master': pct(len(master)), 'percent_not_master': pct(len(not_master)),
            'wrong': groups}


def _review(s, book, req):
    """One wrong question as a page: the one named by wrong_id, or page n of the book."""
    status = int(req.arg('status', '1') or 1)
    notes = sorted(_book(s, book, status != 1), key=lambda n: (n['date'], n['created_at']), reverse=True)
    if not notes:
        return fail('没有错题')
    ids = [n['id'] for n in notes]
    if req.arg('wrong_id'):
        if req.arg('wrong_id') not in ids:
            return fail('错题不存在')
        idx = ids.index(req.arg('wrong_id'))
    else:
        idx = min(len(notes), _page(req)) - 1
    q = _question(notes[idx]['question_id'])
    return ok({'page': idx + 1, 'pages': len(notes), 'wrong': dict(_public(q), id=notes[idx]['id'])})


@route('GET', r'/v2/wrongnote/(?P<book>student|parent)')
def wrong_book(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    book = req.match.group('book')
    if str(req.arg('limit')) == '1':
        return _review(s, book, req)
    status = int(req.arg('status', '1') or 1) if book == 'student' else 1
    return ok(_book_page(s, book, status, _page(req)))


@route('POST', r'/v2/wrongnote/delete')
def wrong_delete(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    book = 'parent' if str(req.arg('type')) == '1' else 'student'
    notes = s.get('wrong_' + book, [])
    keep = [n for n in notes if n['id'] != str(req.arg('id'))]
    if len(keep) == len(notes):
        return fail('错题不存在')
    s['wrong_' + book] = keep
    return ok(None)


@route('GET', r'/static/fm/(?P<name>[a-z0-9_]+)\.png')
def picture(req):
    """Placeholder pictures of the store: one solid colour each, by name."""
    import struct
    import zlib
    colour = _fm()['pictures'].get(req.match.group('name'))
    if colour is None:
        return 404, fail('no such picture')
    rgb = bytes.fromhex(colour)
    w = h = 48
    raw = b''.join(b'\x00' + rgb * w for _ in range(h))

    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))
