"""Shared helpers of the endpoint modules: the reply envelopes the app's parsers read."""


def ok(data=None, msg='success'):
    """The envelope of the app's own API: {code: 200, msg, data}."""
    return {'code': 200, 'status': 200, 'msg': msg, 'message': msg, 'data': data}


def fail(code, msg):
    return {'code': code, 'status': code, 'msg': msg, 'message': msg, 'data': None}
