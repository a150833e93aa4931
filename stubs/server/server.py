#!/usr/bin/env python3
"""Stand-in for the app's backend, which can't be had: one small HTTP server on the loopback
address. It serves the endpoints that the app's jobs call from an in-memory store seeded from
data/*.json; a login checks the stored user, a list returns the stored items, an add or change
alters the store. Each part of the app registers its endpoints in endpoints/<part>.py.

usage: server.py [--port N]   (0 picks a free port; the first line printed is the base URL)
"""
import argparse, glob, importlib, json, os, re, sys, threading, urllib.parse
import email.policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
ROUTES = []          # (method, compiled path pattern, handler)
STORE = {}           # in-memory store: data/<name>.json loaded as STORE[<name>]
LOCK = threading.RLock()


def route(method, pattern):
    """Registers handler(req) for a method ('GET', 'POST', '*') and a path regex (full match)."""
    def deco(fn):
        ROUTES.append((method, re.compile(pattern), fn))
        return fn
    return deco


class Request:
    def __init__(self, method, path, query, form, json_body, files, headers, match):
        self.method, self.path, self.query, self.form = method, path, query, form
        self.json, self.files, self.headers, self.match = json_body, files, headers, match

    def arg(self, name, default=None):
        """A parameter from the JSON body, the form or the query, in that order."""
        for src in (self.json if isinstance(self.json, dict) else {}, self.form, self.query):
            if name in src:
                return src[name]
        return default


def load_store():
    with LOCK:
        STORE.clear()
        for f in sorted(glob.glob(os.path.join(HERE, 'data', '*.json'))):
            with open(f, encoding='utf-8') as fh:
                STORE[os.path.basename(f)[:-5]] = json.load(fh)


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        sys.stderr.write('stub: ' + (fmt % args) + '\n')

    def _handle(self):
        # repeated leading slashes are one (as web servers take them), not a host name
        url = urllib.parse.urlsplit(re.sub(r'^/+', '/', self.path))
        query = {k: v[-1] for k, v in urllib.parse.parse_qs(url.query, keep_blank_values=True).items()}
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length) if length else b''
        ctype = self.headers.get('Content-Type') or ''
        form, files, json_body = {}, {}, None
        file_list = []  # every uploaded part in order (several may share a name)
        if body:
            if 'application/json' in ctype:
                try:
                    json_body = json.loads(body.decode('utf-8'))
                except ValueError:
                    json_body = None
            elif 'multipart/form-data' in ctype:
                msg = BytesParser(policy=email.policy.default).parsebytes(
                    b'Content-Type: ' + ctype.encode('latin-1') + b'\r\n\r\n' + body)
                for part in msg.iter_parts():
                    key = part.get_param('name', header='content-disposition')
                    data = part.get_payload(decode=True) or b''
                    if part.get_filename():
                        files[key] = (part.get_filename(), data)
                        file_list.append((key, part.get_filename(), data))
                    else:
                        form[key] = data.decode('utf-8', 'replace')
            else:
                form = {k: v[-1] for k, v in urllib.parse.parse_qs(body.decode('utf-8'), keep_blank_values=True).items()}
                if not form and body.strip()[:1] in (b'{', b'['):
                    try:
                        json_body = json.loads(body.decode('utf-8'))
                    except ValueError:
                        pass
        for method, pattern, fn in ROUTES:
            m = pattern.fullmatch(url.path)
            if m and method in ('*', self.command):
                req = Request(self.command, url.path, query, form, json_body, files, self.headers, m)
                req.file_list = file_list
                with LOCK:
                    result = fn(req)
                status, payload = (result if isinstance(result, tuple) else (200, result))
                return self._send(status, payload)
        self._send(404, {'code': 404, 'msg': 'no such endpoint: ' + url.path})

    def _send(self, status, payload):
        if isinstance(payload, (dict, list)):
            data, ctype = json.dumps(payload, ensure_ascii=False).encode('utf-8'), 'application/json; charset=utf-8'
        elif isinstance(payload, bytes):
            data, ctype = payload, 'application/octet-stream'
        else:
            data, ctype = str(payload).encode('utf-8'), 'text/html; charset=utf-8'
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = _handle


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--port', type=int, default=0)
    a = ap.parse_args()
    load_store()
    sys.path.insert(0, HERE)
    for f in sorted(glob.glob(os.path.join(HERE, 'endpoints', '*.py'))):
        name = os.path.basename(f)[:-3]
        if name != '__init__':
            importlib.import_module('endpoints.' + name)
    httpd = ThreadingHTTPServer(('127.0.0.1', a.port), Handler)
    print('http://127.0.0.1:%d/' % httpd.server_address[1], flush=True)
    httpd.serve_forever()


if __name__ == '__main__':
    sys.modules.setdefault('server', sys.modules[__name__])
    main()
