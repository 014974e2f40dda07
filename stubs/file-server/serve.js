// Stand-in for the servers behind Firebase Storage and the news feed: a plain HTTP file server over
// one folder (GET and HEAD send a file, DELETE removes it). Usage: node serve.js <folder> <port>
const http = require('http');
const fs = require('fs');
const path = require('path');

const root = path.resolve(process.argv[2]);
const port = Number(process.argv[3] || 5001);
const types = {'.json': 'application/json', '.jpg': 'image/jpeg', '': 'application/atom+xml'};

http.createServer((req, res) => {
  const file = path.join(root, decodeURIComponent(new URL(req.url, 'http://x').pathname));
  if (!file.startsWith(root + path.sep) || !fs.existsSync(file) || !fs.statSync(file).isFile()) {
    res.writeHead(404);
    return res.end();
  }
  if (req.method === 'DELETE') {
    fs.unlinkSync(file);
    res.writeHead(204);
    return res.end();
  }
  if (req.method !== 'GET' && req.method !== 'HEAD') {
    res.writeHead(405);
    return res.end();
  }
  const type = types[path.extname(file)] || 'application/octet-stream';
  res.writeHead(200, {'Content-Type': type, 'Content-Length': fs.statSync(file).size});
  if (req.method === 'HEAD') return res.end();
  fs.createReadStream(file).pipe(res);
}).listen(port, '127.0.0.1', () => console.log('file server on http://127.0.0.1:' + port + ' serving ' + root));
