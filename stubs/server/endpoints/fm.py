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
from endpoints.common import student_no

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


def _today(days=0):
    """The date in the app's time zone (UTC+8), days from today."""
    return time.strftime('%Y-%m-%d', time.gmtime(time.time() + 8 * 3600 + 86400 * days))


def _fm():
    fm = STORE['fm']
    for p in fm['puzzles']:
        if 'date' not in p:
            # The seed names each puzzle's day relative to the day the server runs.
            p['date'] = _today(p['day'])
    return fm


def _student(req):
    return _fm()['students'].get(student_no(req))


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
                  'date': _today(), 'created_at': time.strftime('%H:%M'),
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
    out = {}
    if req.arg('integral') == '1':
        # The student's balances come only when asked for (integral=1).
        out.update(integral=s['integral'], silver=s['silver'], gold=s['gold'])
    # Whether a battle can start: the same fee rule as pk/search.
    if s['integral'] < pk['fee']:
        out.update(status_code=1, error_msg='至少需要%d个诸葛文才能挑战' % pk['fee'])
    else:
        out.update(status_code=0, error_msg='')
    return ok(dict(out, **{'name': s['name'], 'avatar': s['avatar'].replace('{host}', _host(req)),
               'avatar_frame': s.get('avatar_frame', ''), 'level_name': name, 'point': s['point'],
               'point_next': nxt, 'fee': str(pk['fee']), 'number': pk['number'], 'challenge': played,
               'battle_per': round(s['wins'] / played, 2) if played else 0, 'days': s.get('days', 1),
               'time_cost_per_piece': 0.5, 'student_win_count_piece': round(s['wins'] / played, 2) if played else 0,
               'correct_count_piece': 0.6, 'integral_piece': 0.4, 'level_piece': 0.5, 'correct_per_piece': 0.7}))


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
    result = 1 if student > parent else (-1 if student < parent else 0)
    student_point = {1: WIN_POINT, -1: 0, 0: WIN_POINT // 2}[result]
    parent_point = {1: 0, -1: WIN_POINT, 0: WIN_POINT // 2}[result]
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


# ---- props and balances -------------------------------------------------------------------

def _prop(pid):
    for p in _fm()['props']:
        if str(p['id']) == str(pid):
            return p
    return None


@route('POST', r'/v2/integral/buyprop')
def buy_prop(req):
    """The reward questions' props are bought here; the mall's products go on to the mine part."""
    p = _prop(req.arg('product_id'))
    if p is None:
        from endpoints.mine import buy_prop as mall_buy
        return mall_buy(req)
    s = _student(req)
    if s is None:
        return fail('请先登录')
    n = max(1, int(req.arg('number', '1') or 1))
    if s['integral'] < p['price'] * n:
        return ok({'code': 1, 'msg': '诸葛文不足'})
    s['integral'] -= p['price'] * n
    s.setdefault('props', {})[str(p['id'])] = s.get('props', {}).get(str(p['id']), 0) + n
    return ok({'code': 0, 'msg': '购买成功'})


@route('POST', r'/v2/pk/user_prop')
def use_prop(req):
    s = _student(req)
    p = _prop(req.arg('product_id'))
    if s is None or p is None:
        return fail('道具不存在')
    held = s.get('props', {}).get(str(p['id']), 0)
    if held <= 0:
        return ok({'code': 1, 'msg': '道具数量不足'})
    s['props'][str(p['id'])] = held - 1
    return ok({'code': 0, 'msg': '', 'data': {'prod_number': held - 1}})


# ---- reward questions ---------------------------------------------------------------------

def _reward_info(s):
    r = _fm()['reward']
    return {'times': str(r['times'] - s.get('reward_runs', 0)), 'fee': str(r['fee']), 'revive_fee': r['revive_fee'],
            'point_total': r['point_total'], 'integral_total': r['integral_total'],
            'product': [{'id': p['id'], 'price': p['price'], 'number': s.get('props', {}).get(str(p['id']), 0)}
                        for p in _fm()['props']]}


@route('GET', r'/v2/reward/info')
def reward_info(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    info = _reward_info(s)
    r = _fm()['reward']
    if s.get('reward_runs', 0) >= r['times']:
        info.update(status_code=2, error_msg='今天的挑战次数已用完')
    elif s['integral'] < r['fee']:
        info.update(status_code=1, error_msg='诸葛文不足')
    else:
        info.update(status_code=0, error_msg='')
    return ok(info)


@route('GET', r'/v2/questions/reward')
def reward_questions(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    r = _fm()['reward']
    pool = [q for q in _fm()['questions'] if q.get('reward')]
    if req.arg('change') is not None:
        # A change of question (a prop, or a revive for the fee): another question not asked yet.
        asked = [i for i in str(req.arg('ids', '')).split(',') if i]
        if req.arg('product_id'):
            p = _prop(req.arg('product_id'))
            held = s.get('props', {}).get(str(req.arg('product_id')), 0)
            if p is None or held <= 0:
                return ok({'status_code': 1, 'error_msg': '道具数量不足'})
            s['props'][str(p['id'])] = held - 1
        else:
            if s['integral'] < r['revive_fee']:
                return ok({'status_code': 1, 'error_msg': '诸葛文不足'})
            s['integral'] -= r['revive_fee']
        left = [q for q in pool if q['id'] not in asked and q['id'] not in s.get('reward_asked', [])]
        if not left:
            return ok({'status_code': 2, 'error_msg': '没有可换的题目了'})
        s.setdefault('reward_asked', []).append(left[0]['id'])
        return ok({'status_code': 0, 'question': _public(left[0]),
                   'product_number': s.get('props', {}).get(str(req.arg('product_id')), 0)})
    if s.get('reward_runs', 0) >= r['times']:
        return ok({'status_code': 2, 'error_msg': '今天的挑战次数已用完'})
    if s['integral'] < r['fee']:
        return ok({'status_code': 1, 'error_msg': '诸葛文不足，请先充值'})
    s['integral'] -= r['fee']
    s['reward_runs'] = s.get('reward_runs', 0) + 1
    run = pool[:r['number']]
    s['reward_asked'] = [q['id'] for q in run]
    return ok({'status_code': 0, 'error_msg': '', 'ids': '', 'questions': [_public(q) for q in run]})


@route('POST', r'/v2/questions/reward_answer')
def reward_answer(req):
    s = _student(req)
    q = _question(req.arg('question_id'))
    if s is None or q is None:
        return fail('题目不存在')
    right = is_right(q, req.arg('answer'))
    if not right:
        _note_wrong(s, q)
    out = {'is_correct': 1 if right else 0, 'number': int(req.arg('number', '0') or 0)}
    if right and out['number'] == _fm()['reward']['number']:
        r = _fm()['reward']
        s['point'] += r['point_total']
        s['integral'] += r['integral_total']
        out.update(point=r['point_total'], integral=r['integral_total'])
    return ok(out)


# ---- the daily puzzle ---------------------------------------------------------------------

def _puzzle_status(p, s, today):
    answered = p['date'] in s.get('puzzles', {})
    if p['date'] > today:
        return 0
    if p['date'] == today:
        return 2 if answered else 1
    return 3


def _puzzle(req, s, date):
    today = _today()
    days = sorted(_fm()['puzzles'], key=lambda p: p['date'])
    past = [p for p in days if p['date'] <= today]
    if not past:
        return ok({'status_code': 11})
    p = [x for x in past if x['date'] == date] if date else [past[-1]]
    if not p:
        return ok({'status_code': 12})
    p = p[0]
    status = _puzzle_status(p, s, today)
    mine = s.get('puzzles', {}).get(p['date'])
    picked = set((mine or '').split(','))
    right = set(p['answer'].split(','))
    q = {'id': p['id'], 'stem': p['stem'], 'author': p['author'], 'resolve': p['resolve'] if status == 3 else '',
         'is_correct': None if mine is None or status != 3 else ('1' if picked == right else '0'),
         'options': [{'id': o['id'], 'content': o['content'], 'student_answer': 1 if o['id'] in picked else 0,
                      'is_correct': 1 if (status == 3 and o['id'] in right) else 0} for o in p['options']]}
    notice = [x['date'] for x in past if x['date'] < today and s.get('puzzles', {}).get(x['date']) is not None
              and set(s['puzzles'][x['date']].split(',')) == set(x['answer'].split(','))
              and x['date'] not in s.get('puzzle_noticed', [])]
    if notice:
        s.setdefault('puzzle_noticed', []).extend(notice)
    remark = {1: '选出你认为正确的答案', 2: '答案将在明天公布', 3: '答案：' + p['answer']}.get(status, '')
    return ok({'status_code': 0, 'first_day': days[0]['date'], 'published_at': p['date'], 'status': status,
               'remark': remark, 'has_notice': 1 if notice else 0, 'notice_at': notice[-1] if notice else '',
               'questions': q})


@route('GET', r'/v2/zgpuzzle/mystery')
def puzzle(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    return _puzzle(req, s, req.arg('published_at'))


@route('POST', r'/v2/zgpuzzle/mystery_answer')
def puzzle_answer(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    today = _today()
    p = [x for x in _fm()['puzzles'] if x['id'] == str(req.arg('question_id'))]
    if not p or p[0]['date'] != today:
        return ok({'status_code': 1, 'error_msg': '只能回答今天的谜题'})
    if today in s.setdefault('puzzles', {}):
        return ok({'status_code': 2, 'error_msg': '今天已经回答过了'})
    if not req.arg('answer'):
        return ok({'status_code': 1, 'error_msg': '请选择答案'})
    s['puzzles'][today] = str(req.arg('answer'))
    return ok({'status_code': 0, 'error_msg': ''})


@route('GET', r'/v2/zgpuzzle/month')
def puzzle_month(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    # A missing or non-numeric year or month asks for this month.
    year, mon = str(req.arg('year', '')), str(req.arg('month', ''))
    month = '%s-%02d' % (year, int(mon)) if year.isdigit() and mon.isdigit() else _today()[:7]
    days = [p for p in _fm()['puzzles'] if p['date'].startswith(month) and p['date'] <= _today()]
    answered = [p for p in days if p['date'] in s.get('puzzles', {})]
    right = [p for p in answered if set(s['puzzles'][p['date']].split(',')) == set(p['answer'].split(','))]
    pct = lambda a, b: '%d%%' % (round(100.0 * a / b) if b else 0)
    return ok({'answer': pct(len(answered), len(days)), 'correct': pct(len(right), len(answered))})


@route('GET', r'/v2/zgpuzzle/guize')
def puzzle_rules(req):
    rules = dict(_fm()['puzzle_rules'])
    return ok(rules)


@route('POST', r'/v2/zgpuzzle/share')
def puzzle_share(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    today = _today()
    if today in s.get('puzzle_shared', []):
        return ok({'share_integral_now': 0, 'msg': '今天已经分享过了'})
    s.setdefault('puzzle_shared', []).append(today)
    bonus = _fm()['puzzle_rules']['share_integral']
    s['integral'] += bonus
    return ok({'share_integral_now': bonus, 'msg': '分享成功'})


# ---- FM albums ----------------------------------------------------------------------------

def _album(kid):
    for a in _fm()['albums']:
        if a['kid'] == str(kid):
            return a
    return None


def _kinfo(req, a):
    return {'kid': a['kid'], 'title': a['title'], 'desc': a['desc'], 'pic': a['pic'].replace('{host}', _host(req)),
            'tname': a['tname'], 'play_num': str(a['play_num']), 'playNum': str(a['play_num']),
            'num': str(len(a['lectures'])), 'price': a['price']}


def _bought(s, a):
    return a['kid'] in s.get('albums_bought', []) or a['price'] in ('0', '0.00') or bool(a.get('vip') and s.get('vip'))


# ---- the membership (item_type 5): it opens the VIP albums -----------------------------------
# Payment answers unpaid: the order hands out what a wallet app would need and stays unpaid; only
# a wallet balance that covers the whole price pays it here.

def _vip_fee(req, balance):
    """The price in cents less the balance used."""
    price = round(float(_fm()['vip_price']) * 100)
    return max(price - round(float(balance or 0) * 100), 0)


@route('POST', r'/v2/order/calculator')
def vip_price(req):
    """assets is the flag: 1 takes the signed-in user's wallet balance off the price."""
    from endpoints.mine import account
    acc = account(req) if req.arg('assets') == '1' else None
    return ok({'real_price': _vip_fee(req, acc['balance'] if acc else 0) / 100.0, 'identify': 'vip'})


@route('POST', r'/v2/order/create')
def vip_order(req):
    """assets is the balance amount to use (at most the wallet's)."""
    from endpoints.mine import account
    s, acc = _student(req), account(req)
    if s is None or acc is None:
        return fail('请先登录')
    if req.arg('item_type') != '5':
        return fail('商品不存在')
    used = min(float(req.arg('assets') or 0), float(acc['balance']))
    fee = _vip_fee(req, used)
    bill = 'V%06d' % next(_ids)
    order = {'bill_no': bill, 'bill_title': '会员', 'trade_fee': fee, 'success_page': '', 'paid': fee == 0}
    s.setdefault('vip_orders', []).append(order)
    if fee == 0:
        acc['balance'] = '%.2f' % (float(acc['balance']) - used)
        s['vip'] = True
    elif req.arg('channel') == '6':
        order['wechat'] = {'app': {'appid': 'wx0000000000000000', 'partnerid': '1000000000', 'prepayid': 'prepay_' + bill,
                                   'packageValue': 'Sign=WXPay', 'noncestr': bill, 'timestamp': str(int(time.time())),
                                   'sign': 'unsigned'}}
    else:
        order['alipay'] = {'app': 'app_id=0&biz_content=%s&method=alipay.trade.app.pay&sign=unsigned' % bill}
    return ok(order)


@route('GET', r'/v2/apps/fm')
def fm_home(req):
    s = _student(req)
    home = _fm()['fm_home']
    albums = _fm()['albums']
    return ok({'carousel': [{'pic': b['pic'].replace('{host}', _host(req)), 'link': b['link']} for b in home['banners']],
               'category': [dict(c, pic=c['pic'].replace('{host}', _host(req))) for c in home['categories']],
               'hotRecomment': [{'course': _kinfo(req, a)} for a in albums if a.get('hot')],
               'specialFm': [{'kid': a['kid'], 'pic': a['pic'].replace('{host}', _host(req)), 'tname': a['title'],
                              'fm_type': 0 if any(l['free'] == '1' for l in a['lectures']) else 1}
                             for a in albums if a.get('vip')],
               'is_vip': 1 if s is not None and s.get('vip') else 0, 'specialFmType': home['vip_category']})


@route('GET', r'/v2/fm/list')
def fm_list(req):
    albums = _fm()['albums']
    if req.arg('title'):
        albums = [a for a in albums if req.arg('title') in a['title'] or req.arg('title') in a['desc']]
    elif req.arg('type'):
        albums = [a for a in albums if str(req.arg('type')) in a['categories']]
    page = _page(req)
    return ok({'data': [_kinfo(req, a) for a in albums[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]]})


@route('GET', r'/v2/fm/detail')
def fm_detail(req):
    s = _student(req)
    a = _album(req.arg('kid'))
    if a is None:
        return fail('专辑不存在')
    collection = [c for c in (s or {}).get('collections', []) if c['kid'] == a['kid'] and c['type'] == '2']
    lectures = [{'id': l['id'], 'kid': a['kid'], 'title': l['title'], 'free': l['free'], 'play_num': str(l.get('play_num', 0)),
                 'audio_id': l['id'], 'audio': {'url': l['audio'].replace('{host}', _host(req)), 'duration': str(l['duration'])}}
                for l in a['lectures']]
    return ok({'kinfo': _kinfo(req, a), 'lectures': lectures, 'is_buy': 1 if s is not None and _bought(s, a) else 0,
               'collection_id': collection[0]['id'] if collection else 0})


@route('POST', r'/v2/history')
def fm_play(req):
    """A lecture played: it goes first into the listening history and the album's play count."""
    s = _student(req)
    a = _album(req.arg('kid'))
    if s is None or a is None:
        return fail('请先登录')
    lecture = [l for l in a['lectures'] if l['id'] == str(req.arg('lecture_id'))]
    if not lecture:
        return fail('音频不存在')
    if lecture[0]['free'] != '1' and not _bought(s, a):
        return fail('购买后才能收听')
    history = [h for h in s.get('fm_history', []) if h['lecture_id'] != lecture[0]['id']]
    history.insert(0, {'kid': a['kid'], 'lecture_id': lecture[0]['id'], 'created_at': time.strftime('%Y-%m-%d %H:%M:%S')})
    s['fm_history'] = history
    a['play_num'] += 1
    return ok(True)


@route('GET', r'/v2/history')
def fm_history(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    out = []
    for h in s.get('fm_history', []):
        a = _album(h['kid'])
        l = [x for x in a['lectures'] if x['id'] == h['lecture_id']][0]
        out.append({'kid': a['kid'], 'created_at': h['created_at'],
                    'keInfo': {'title': a['title'], 'pic': a['pic'].replace('{host}', _host(req))},
                    'lectureInfo': {'title': l['title'], 'duration': str(l['duration'])}})
    return ok(out)


@route('GET', r'/v2/fm/buylist')
def fm_bought(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    return ok([dict(_kinfo(req, a), start_at=a.get('start_at', '')) for a in _fm()['albums']
               if a['kid'] in s.get('albums_bought', [])])


@route('GET', r'/v2/collection')
def collections(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    kind = str(req.arg('type', '2'))
    out = []
    for c in s.get('collections', []):
        if c['type'] == '1' == kind:
            # Type 1 is a course, collected on its detail page: one of the home part's, or on sale.
            k = STORE['home']['courses'].get(c['kid']) or next(
                (x for x in STORE['home']['catalogue'] if x['kid'] == c['kid']), None)
            course = k and {'kid': k['kid'], 'title': k['title'], 'tname': k['tname'],
                            'pic': k['pic'].replace('{host}', _host(req))}
        else:
            a = _album(c['kid']) if c['type'] == kind else None
            course = a and _kinfo(req, a)
        if course:
            out.append({'id': c['id'], 'kid': c['kid'], 'created_at': c['created_at'], 'course': course})
    return ok({'data': out})


@route('POST', r'/v2/collection')
def collect(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    kid, kind = str(req.arg('kid')), str(req.arg('type', '2'))
    if kind == '2' and _album(kid) is None:
        return fail('专辑不存在')
    mine = s.setdefault('collections', [])
    for c in mine:
        if c['kid'] == kid and c['type'] == kind:
            return ok({'id': c['id'], 'state': 1})
    c = {'id': max([c['id'] for c in mine] + [5000]) + 1, 'kid': kid, 'type': kind, 'created_at': time.strftime('%Y-%m-%d %H:%M:%S')}
    mine.insert(0, c)
    return ok({'id': c['id'], 'state': 1})


@route('DELETE', r'/v2/collection/(?P<cid>\d+)')
def uncollect(req):
    s = _student(req)
    if s is None:
        return fail('请先登录')
    mine = s.get('collections', [])
    keep = [c for c in mine if str(c['id']) != req.match.group('cid')]
    if len(keep) == len(mine):
        return fail('收藏不存在')
    s['collections'] = keep
    return ok(None)


@route('GET', r'/static/fm/audio/(?P<name>\w+)\.mp3')
def audio(req):
    """The lectures' audio: a short silent MPEG frame sequence (the device here can't play it)."""
    return b'\xff\xfb\x90\x64' + b'\x00' * 413


@route('GET', r'/v2/topic/courselist')
def topic_labels(req):
    return ok(_fm()['topic_labels'])


@route('GET', r'/v2/topic')
def topic_list(req):
    """The topics, newest first; ?name= keeps one label's (course's) topics."""
    name = req.arg('name')
    topics = [t for t in _fm()['topics'] if not name or t['course']['name'] == name]
    return ok(sorted(topics, key=lambda t: t['create_at'], reverse=True))


@route('POST', r'/v2/topic')
def topic_add(req):
    name, content = req.arg('name'), (req.arg('content') or '').strip()
    if not content or name not in [l['name'] for l in _fm()['topic_labels']]:
        return fail('请选择话题标签并输入内容')
    s = _student(req)
    topics = _fm()['topics']
    topics.append({'id': str(len(topics) + 1), 'name': s['name'] if s else '', 'content': content,
                   'create_at': time.strftime('%Y-%m-%d %H:%M', time.gmtime(time.time() + 8 * 3600)),
                   'vote_num': 0, 'comment_num': 0, 'course': {'name': name}})
    return ok({})
